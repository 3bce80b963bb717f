/*
 * Opens the blocked-shops screen from the buyer settings fragment after recording a "block" click
 * under the setting/common category.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.block.BlockedShopsActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class BlockedShopsClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public BlockedShopsClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("setting", "common", "block", false);
        // The fragment must be attached, since getActivity() provides the context the intent is
        // built with.
        this.fragment.startActivity(BlockedShopsActivity.createIntent(this.fragment.getActivity()));
    }
}
