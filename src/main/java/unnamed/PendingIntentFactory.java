/*
 * Abstraction for building a PendingIntent from an intent array; here flags come before
 * requestCode.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public interface PendingIntentFactory {
    PendingIntent createPendingIntent(Context context, Intent[] intents, int flags, int requestCode);
}
