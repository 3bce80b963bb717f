/*
 * Click handler that logs under setting/common/opensource and starts the open-source screen,
 * building its intent from the settings fragment's host activity and launching it through that
 * fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.OpenSourceFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerSettingOpenSourceClickListener implements View.OnClickListener
{
    public SellerSettingOpenSourceClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View arg0)
    {
        ClickLogger.click("setting", "common", "opensource", true);
        // The intent carries no extras from this listener, only the activity context.
        this.fragment.startActivity(OpenSourceFragmentActivity.createIntent(this.fragment.getActivity()));
    }

    final SellerSettingFragment fragment;
}
