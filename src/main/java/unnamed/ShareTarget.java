/*
 * Describes a share destination as operations on an activity: naming it, checking whether it can
 * handle an intent, and building and launching its share intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public interface ShareTarget {
    String getActivityLabel(Context context, ActivityInfo activityInfo);

    boolean canHandleIntent(Activity activity, Intent intent);

    Intent getShareIntent(Activity activity);

    void startShareIntent(Activity activity, Intent intent);
}
