package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * Logs the click and asks for confirmation; logout itself runs in SellerSettingLogoutConfirmListener, which is
 * handed the clicked view.
 */
public final class SellerSettingLogoutClickListener implements View.OnClickListener
{
    public SellerSettingLogoutClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "logout", true);
        UIUtils.showYesOrNoAlertDialog(this.fragment.getActivity(), R.string.logout_click_listener_on_click, new SellerSettingLogoutConfirmListener(this, v), true);
    }

    final SellerSettingFragment fragment;
}
