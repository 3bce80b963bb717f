/*
 * Logs a "notifications" click and opens BuyerNotificationFragmentActivity from the buyer settings
 * fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.BuyerNotificationFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class NotificationsClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public NotificationsClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "notifications", false);
        // The fragment's activity is the intent context, so the fragment must be attached to an
        // activity when the row is tapped.
        this.fragment.startActivity(BuyerNotificationFragmentActivity.createIntent(this.fragment.getActivity()));
    }
}
