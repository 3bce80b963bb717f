/*
 * Logs a "contactus" click and opens the rich web view on the contact URL from Environments,
 * launched from the buyer settings fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ContactUsClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public ContactUsClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "contactus", false);
        // The URL is read from Environments at tap time, and the fragment's activity is the intent
        // context, so the fragment must be attached.
        this.fragment.startActivity(RichWebViewActivity.createIntent(this.fragment.getActivity(), Environments.CONTACT_US_URL));
    }
}
