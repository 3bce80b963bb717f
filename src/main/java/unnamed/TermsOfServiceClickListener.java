/*
 * Logs a "termsofservices" click and has the notice helper show the terms of service in the
 * fragment's activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class TermsOfServiceClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public TermsOfServiceClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "termsofservices", false);
        // The helper needs the activity, so the fragment must still be attached when the row is
        // tapped.
        LineNoticeHelper.showTermsOfService(this.fragment.getActivity());
    }
}
