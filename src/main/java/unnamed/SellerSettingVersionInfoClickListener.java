/*
 * Click handler put on the version row when no newer version is reported; it logs the tap under
 * setting/common/version and shows a dialog with the installed version filled into a string
 * resource.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

final class SellerSettingVersionInfoClickListener implements View.OnClickListener
{
    SellerSettingVersionInfoClickListener(final SellerSettingVersionCheckCallback parentCallback	)
    {
        this.parentCallback = parentCallback;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "version", true);
        // The resource is a format pattern whose placeholder receives the app version string read
        // from the fragment.
        UIUtils.showCommonDialog(this.parentCallback.fragment.getActivity(), String.format(this.parentCallback.fragment.getString(R.string.version_info_click_listener_on_click), SellerSettingFragment.getAppVersion(this.parentCallback.fragment)));
    }

    final SellerSettingVersionCheckCallback parentCallback;
}
