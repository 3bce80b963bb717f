/*
 * Click handler with the same shape as ConfirmAlertOneClickListener but a different string
 * resource: it shows a confirmation alert in the settings fragment's activity and logs nothing.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.UIUtils;

public final class ConfirmAlertTwoClickListener implements View.OnClickListener
{
    public ConfirmAlertTwoClickListener(final SellerSettingFragment fragment	)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        UIUtils.showConfirmAlertDialog(this.fragment.getActivity(), R.string.confirm_alert_two_click_listener_on_click);
    }

    final SellerSettingFragment fragment;
}
