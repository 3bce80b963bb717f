/*
 * Logs a "shopprofile" click and opens the shop editing activity with the shop held by the seller
 * settings fragment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopMakeFragmentActivity;
import com.linecorp.lineec.android.app.fragment.settings.SellerSettingFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopProfileClickListener implements View.OnClickListener {
    final SellerSettingFragment fragment;

    public ShopProfileClickListener(SellerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // This is the only click among these listeners logged with true as the last argument.
        ClickLogger.click("setting", "common", "shopprofile", true);
        // getShop is read at tap time, so the activity receives whatever shop the fragment holds
        // then.
        this.fragment.startActivity(ShopMakeFragmentActivity.createIntent(this.fragment.getActivity(), SellerSettingFragment.getShop(this.fragment)));
    }
}
