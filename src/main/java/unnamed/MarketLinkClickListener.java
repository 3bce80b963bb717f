/*
 * Installed by VersionCheckCallback when the store has a newer version; a tap logs a "version"
 * click and opens the store link held in the fragment's app info.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

final class MarketLinkClickListener implements View.OnClickListener {
    final VersionCheckCallback callback;

    MarketLinkClickListener(VersionCheckCallback versionCheckCallback) {
        this.callback = versionCheckCallback;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "version", false);
        // getAppInfo reads the data stored by VersionCheckCallback.onResult, which sets it before
        // this listener is attached.
        BuyerSettingFragment.openUrl(this.callback.fragment, BuyerSettingFragment.getAppInfo(this.callback.fragment).getMarketAppLink());
    }
}
