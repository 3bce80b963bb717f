/*
 * Logs a "help" click on the buyer settings screen and shows the help board through the notice
 * helper.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class HelpClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public HelpClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "help", false);
        // No intent or context is passed here; the static helper is responsible for showing the
        // board.
        LineNoticeHelper.showHelpBoard();
    }
}
