package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * Used only when the installed version is older; opens the store link from the stored app info.
 */
final class MarketLinkClickListener2 implements View.OnClickListener
{
    MarketLinkClickListener2(final VersionCheckCallback2 parentCallback	)
    {
        this.parentCallback = parentCallback;
    }

    @Override
    public final void onClick(final View v)
    {
        // Logged under the same "version" key as VersionInfoClickListener2.
        ClickLogger.click("setting", "common", "version", true);
        SellerSettingFragment.openUrl(this.parentCallback.fragment, SellerSettingFragment.getAppInfo(this.parentCallback.fragment).getMarketAppLink());
    }

    final VersionCheckCallback2 parentCallback;
}
