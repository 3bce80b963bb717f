/*
 * Handles a tap on the seller drawer's shop profile entry. It logs shopprofile with true and opens
 * ShopMakeFragmentActivity for the ShopModel bound at construction.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopMakeFragmentActivity;
import com.linecorp.lineec.android.controller.drawer.SellerDrawerController;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerShopProfileClickListener extends DrawerItemClickListener {
    final SellerDrawerController drawerController;
    /**
     * The shop handed to the profile screen. The tap does not reread StaticInfoHolder, so the
     * screen gets whatever model was passed when this listener was built.
     */
    final ShopModel model;

    public SellerShopProfileClickListener(SellerDrawerController drawerController, ShopModel model) {
        super(drawerController);
        this.drawerController = drawerController;
        this.model = model;
    }

    @Override
    public final boolean handleClick(View v) {
        // click log
        ClickLogger.click("main", "drawer", "shopprofile", true);
        // move ShopMakeFragmentActivity (shop profile)
        drawerController.activity.startActivity(ShopMakeFragmentActivity.createIntent(drawerController.activity, model));
        return false;
    }
}
