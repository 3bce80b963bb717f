/*
 * Logs a "pppurchasehistory" click and opens the rich web view on the web home URL, launched from
 * the buyer settings fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromptPayWebClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public PromptPayWebClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "pppurchasehistory", false);
        // The intent context is the fragment's current activity, and the URL constant is read from
        // Environments when the tap arrives.
        this.fragment.startActivity(RichWebViewActivity.createIntent(this.fragment.getActivity(), Environments.PROMPT_PAY_WEB_HOME_URL));
    }
}
