/*
 * Logs a "logout" click and asks for confirmation with a yes/no dialog; the confirm listener
 * receives the tapped view and forwards it to the fragment's onClickLogout.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class LogoutClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public LogoutClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "logout", false);
        // The tapped view is captured now so the confirm callback can pass it on after the dialog
        // closes.
        UIUtils.showYesOrNoAlertDialog(this.fragment.getActivity(), R.string.logout_click_listener_on_click, new LogoutConfirmListener(this, v), true);
    }
}
