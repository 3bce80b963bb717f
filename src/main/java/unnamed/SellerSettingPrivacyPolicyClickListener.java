/*
 * Click handler that logs under setting/common/privacypolicy and shows the privacy policy through
 * LineNoticeHelper, passing the settings fragment's activity as the context that helper takes.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerSettingPrivacyPolicyClickListener implements View.OnClickListener
{
    public SellerSettingPrivacyPolicyClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "privacypolicy", true);
        LineNoticeHelper.showPrivacyPolicy(this.fragment.getActivity());
    }

    final SellerSettingFragment fragment;
}
