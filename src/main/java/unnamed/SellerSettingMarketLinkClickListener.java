/*
 * Click handler put on the version row by SellerSettingVersionCheckCallback when a newer version
 * is reported; it logs the tap and opens the market link from the app info that callback stored in
 * the fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

final class SellerSettingMarketLinkClickListener implements View.OnClickListener
{
    SellerSettingMarketLinkClickListener(final SellerSettingVersionCheckCallback parentCallback	)
    {
        this.parentCallback = parentCallback;
    }

    @Override
    public final void onClick(final View v)
    {
        // Logged under the same "version" key as SellerSettingVersionInfoClickListener.
        ClickLogger.click("setting", "common", "version", true);
        // Relies on the callback having stored the app info before installing this listener.
        SellerSettingFragment.openUrl(this.parentCallback.fragment, SellerSettingFragment.getAppInfo(this.parentCallback.fragment).getMarketAppLink());
    }

    final SellerSettingVersionCheckCallback parentCallback;
}
