/*
 * Logs a "privacypolicy" click and lets the notice helper show the privacy policy, using the
 * fragment's activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public PrivacyPolicyClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "privacypolicy", false);
        // Unlike the help and notice boards, this call needs the activity, so the fragment must be
        // attached.
        LineNoticeHelper.showPrivacyPolicy(this.fragment.getActivity());
    }
}
