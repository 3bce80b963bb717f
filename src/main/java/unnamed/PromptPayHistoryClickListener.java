/*
 * Logs a "pppurchasehistory" click and opens the rich web view on the web home URL constant from
 * Environments.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromptPayHistoryClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public PromptPayHistoryClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "pppurchasehistory", false);
        // RichWebViewActivity.createIntent gets the URL read from Environments at tap time; the
        // fragment must be attached because its activity supplies the context.
        this.fragment.startActivity(RichWebViewActivity.createIntent(this.fragment.getActivity(), Environments.PROMPT_PAY_WEB_HOME_URL));
    }
}
