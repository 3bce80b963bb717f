/*
 * Opens the seller settings activity from the buyer settings fragment; unlike the other rows, no
 * click is logged.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.settings.SellerSettingFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;

public final class SellerSettingClickListener implements View.OnClickListener {
    final BuyerSettingFragment fragment;

    public SellerSettingClickListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The fragment's activity supplies the intent context, so the fragment must be attached.
        this.fragment.startActivity(SellerSettingFragmentActivity.createIntent(this.fragment.getActivity()));
    }
}
