/*
 * Logs an "opensource" click and opens OpenSourceFragmentActivity from the buyer settings
 * fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.OpenSourceFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class OpenSourceClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public OpenSourceClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "opensource", false);
        // getActivity() supplies the context for the intent, so the fragment needs to be attached
        // when the tap arrives.
        this.fragment.startActivity(OpenSourceFragmentActivity.createIntent(this.fragment.getActivity()));
    }
}
