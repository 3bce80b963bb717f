/*
 * Resolves activities through ActivityIntentHelper. The allow check and the launch go straight to
 * the helper. The launch intent and the activity label ask the helper first and fall back to the
 * ActivityResolverBase result only when the helper returns null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public final class ExternalActivityResolver extends ActivityResolverBase
{
    @Override
    public final Intent getLaunchIntent(final Activity activity) {
        Intent launchIntent;
        // A null from the helper means it offers no intent for this activity, so the base class's
        // intent is returned instead.
        if ((launchIntent = ActivityIntentHelper.getLaunchIntent(activity)) == null) {
            launchIntent = super.getLaunchIntent(activity);
        }
        return launchIntent;
    }

    @Override
    public final boolean isIntentAllowed(Activity activity, Intent intent) {
        // No fallback here: the helper's answer alone decides whether the intent is allowed.
        return ActivityIntentHelper.isIntentAllowed(activity, intent);
    }

    @Override
    public final void launchIntent(final Activity activity, final Intent intent) {
        ActivityIntentHelper.launchIntent(activity, intent);
    }

    @Override
    public final String getActivityLabel(final Context context, final ActivityInfo activityInfo) {
        String label;
        // As with the launch intent, a null label from the helper makes the base class supply the
        // label, which gets the context the helper does not.
        if ((label = ActivityIntentHelper.getActivityLabel(activityInfo)) == null) {
            label = super.getActivityLabel(context, activityInfo);
        }
        return label;
    }
}
