/*
 * Logs a "notices" click and shows the notice board through the static notice helper.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.helper.LineNoticeHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class NoticesClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public NoticesClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "notices", false);
        // No fragment or activity is passed, so the board call does not depend on the fragment's
        // state.
        LineNoticeHelper.showNoticeBoard();
    }
}
