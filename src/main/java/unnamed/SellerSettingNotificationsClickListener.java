/*
 * Click handler that logs under setting/common/notifications and starts the seller notification
 * settings screen, building its intent from the settings fragment's host activity and launching it
 * through the fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.SellerNotificationFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerSettingNotificationsClickListener implements View.OnClickListener
{
    public SellerSettingNotificationsClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View arg0)
    {
        ClickLogger.click("setting", "common", "notifications", true);
        this.fragment.startActivity(SellerNotificationFragmentActivity.createIntent(this.fragment.getActivity()));
    }

    /**
     * Supplies both the context and the launch; set once at construction.
     */
    final SellerSettingFragment fragment;
}
