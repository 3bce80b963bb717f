/*
 * Callback for the app-info request behind the settings version row. On success it stores the
 * returned info in the fragment, compares the installed version with the reported one, and sets
 * both the new-version badge and the row's click behavior: the market-link listener when the
 * installed version is older, the version-info dialog listener otherwise. A failed result changes
 * nothing, leaving the badge and listener the row already had.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.util.VersionUtil;

public final class SellerSettingVersionCheckCallback implements LineNoticeCallback<AppInfoData>
{
    public SellerSettingVersionCheckCallback(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final boolean result, final NoticeCallbackResult<AppInfoData> data)
    {
        // On failure the app info is not stored, so neither listener is installed by this call.
        if (result)
        {
            // Stored first because the comparison below and SellerSettingMarketLinkClickListener both read the
            // info back from the fragment.
            SellerSettingFragment.setAppInfo(this.fragment, data.getData());
            // A negative result is treated as the installed version being behind the reported one;
            // equal or newer versions take the else branch and hide the badge.
            if (VersionUtil.compareVersion(SellerSettingFragment.getAppVersion(this.fragment), SellerSettingFragment.getAppInfo(this.fragment).version, 3) < 0)
            {
                SellerSettingFragment.getNewVersionBadgeView(this.fragment).setVisibility(View.VISIBLE);
                SellerSettingFragment.getVersionLayout(this.fragment).setOnClickListener(new SellerSettingMarketLinkClickListener(this));
            }
            else
            {
                SellerSettingFragment.getNewVersionBadgeView(this.fragment).setVisibility(View.GONE);
                SellerSettingFragment.getVersionLayout(this.fragment).setOnClickListener(new SellerSettingVersionInfoClickListener(this));
            }
        }
    }

    final SellerSettingFragment fragment;
}
