/*
 * Follows the same flow as ShopTypeSelectNormalListener, but for ShopGradeType.SECOND under the
 * verified log label: it logs the tap, replaces the fragment's stored ShopMakeDialog with a new
 * one and shows it.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;
import com.linecorp.lineec.android.app.fragment.shop.ShopTypeSelectFragment;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopTypeSelectVerifiedListener implements View.OnClickListener {
    final ShopTypeSelectFragment fragment;

    public ShopTypeSelectVerifiedListener(ShopTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("openashop", "shoptype", "verified", false);
        // Each tap creates a fresh dialog, and any earlier one stored in the fragment is simply
        // replaced.
        ShopTypeSelectFragment.setShopMakeDialog(this.fragment, new ShopMakeDialog(this.fragment.getActivity(), ShopGradeType.SECOND, this.fragment.shopMakeDialogListener));
        ShopTypeSelectFragment.getShopMakeDialog(this.fragment).show();
    }
}
