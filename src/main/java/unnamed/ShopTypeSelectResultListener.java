/*
 * Called with the grade picked in ShopMakeDialog: it logs the choice, opens
 * ShopMakeFragmentActivity for that grade and closes the selection screen.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog$ShopMakeDialogListener;
import com.linecorp.lineec.android.app.activity.shop.ShopMakeFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopTypeSelectFragment;
import com.linecorp.lineec.android.data.model.shop.ShopGradeType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopTypeSelectResultListener implements ShopMakeDialog$ShopMakeDialogListener {
    final ShopTypeSelectFragment fragment;

    public ShopTypeSelectResultListener(ShopTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShopTypeSelected(ShopGradeType shopGradeType) {
        // Only SECOND is logged as verifiedshop; THIRD or any other grade is logged as normalshop,
        // and a null grade throws here.
        if (shopGradeType.equals(ShopGradeType.SECOND)) {
            ClickLogger.click("openashop", "verifiedshop", "done", false);
        } else {
            ClickLogger.click("openashop", "normalshop", "done", false);
        }
        this.fragment.startActivity(ShopMakeFragmentActivity.createIntent(this.fragment.getActivity(), shopGradeType));
        // Finishing after starting the next screen removes the selection screen from the back
        // stack.
        this.fragment.getActivity().finish();
    }
}
