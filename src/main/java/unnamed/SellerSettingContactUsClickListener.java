/*
 * Click handler that logs under setting/common/contactus and opens the contact-us address from
 * Environments in the in-app rich web view screen, launched through the settings fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.web.RichWebViewActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.definition.Environments;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerSettingContactUsClickListener implements View.OnClickListener
{
    public SellerSettingContactUsClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ClickLogger.click("setting", "common", "contactus", true);
        // The address is a shared constant, so every tap opens the same page.
        this.fragment.startActivity(RichWebViewActivity.createIntent(this.fragment.getActivity(), Environments.CONTACT_US_URL));
    }

    final SellerSettingFragment fragment;
}
