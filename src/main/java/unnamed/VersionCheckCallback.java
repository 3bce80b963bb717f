/*
 * Handles the app-info lookup result for the settings screen: on success it stores the app info in
 * the fragment, compares the installed version with the published one, and wires the version row
 * to either the store link or a version dialog.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.util.VersionUtil;

public final class VersionCheckCallback implements LineNoticeCallback<AppInfoData> {
    final BuyerSettingFragment fragment;

    public VersionCheckCallback(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, NoticeCallbackResult<AppInfoData> result) {
        // On failure nothing changes, so the badge and the row's listener stay as they were.
        if (success) {
            // The app info is stored before the comparison, which reads the version back through
            // getAppInfo; MarketLinkClickListener also reads it later.
            BuyerSettingFragment.setAppInfo(this.fragment, result.getData());
            // A newer version is available in the market
            if (VersionUtil.compareVersion(BuyerSettingFragment.getAppVersion(this.fragment), BuyerSettingFragment.getAppInfo(this.fragment).version, 3) < 0) {
                // The badge is shown and the row opens the store; the return skips the wiring
                // below.
                BuyerSettingFragment.getNewVersionBadgeView(this.fragment).setVisibility(View.VISIBLE);
                BuyerSettingFragment.getVersionLayout(this.fragment).setOnClickListener(new MarketLinkClickListener(this));
                return;
            }
            // Reached when the comparison is not negative: the badge is hidden and a tap shows the
            // current version instead.
            BuyerSettingFragment.getNewVersionBadgeView(this.fragment).setVisibility(View.GONE);
            BuyerSettingFragment.getVersionLayout(this.fragment).setOnClickListener(new VersionInfoClickListener(this));
        }
    }
}
