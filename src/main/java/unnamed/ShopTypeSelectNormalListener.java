/*
 * On a tap on the normal shop option, logs the tap, builds a ShopMakeDialog for
 * ShopGradeType.THIRD with the fragment's dialog listener, and shows it.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;
import com.linecorp.lineec.android.app.fragment.shop.ShopTypeSelectFragment;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopTypeSelectNormalListener implements View.OnClickListener {
    final ShopTypeSelectFragment fragment;

    public ShopTypeSelectNormalListener(ShopTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ClickLogger.click("openashop", "shoptype", "normal", false);
        // Each tap builds a new dialog and replaces the one stored in the fragment; show() is then
        // called on the stored instance read back.
        ShopTypeSelectFragment.setShopMakeDialog(this.fragment, new ShopMakeDialog(this.fragment.getActivity(), ShopGradeType.THIRD, this.fragment.shopMakeDialogListener));
        ShopTypeSelectFragment.getShopMakeDialog(this.fragment).show();
    }
}
