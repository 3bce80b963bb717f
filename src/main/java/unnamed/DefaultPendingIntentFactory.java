/*
 * Builds an activity PendingIntent from the last intent of the given array, copied and flagged to
 * start a new task.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * PendingIntentFactoryの、デフォルトクラス 
 */
public final class DefaultPendingIntentFactory implements PendingIntentFactory {

    @Override
    public final PendingIntent 
        createPendingIntent(final Context context, final Intent[] intents, final int requestCode, final int flags) {
        
        // Only the last intent is used; an empty array throws ArrayIndexOutOfBoundsException, and
        // the copy leaves the caller's intent unchanged.
        final Intent intent = new Intent(intents[intents.length - 1]);
        
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
