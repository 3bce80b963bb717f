/*
 * Handles the buyer drawer's open-a-shop entry. Each tap is logged as openashop and opens
 * ShopTypeSelectFragmentActivity from the drawer controller's activity; neither the view nor its
 * tag is read.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopTypeSelectFragmentActivity;
import com.linecorp.lineec.android.controller.drawer.LoginedBuyerDrawerController;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * ShopTypeSelectFragmentActivity 연결하는 리스너
 *
 */
public final class BuyerOpenShopClickListener extends DrawerItemClickListener {
    final LoginedBuyerDrawerController drawerController;

    public BuyerOpenShopClickListener(LoginedBuyerDrawerController drawerController) {
        super(drawerController);
        this.drawerController = drawerController;
    }

    @Override
    public final boolean handleClick(View v) {
        // click log
        ClickLogger.click("main", "drawer", "openashop");
        // move to ShopTypeSelectFragmentActivity
        drawerController.activity.startActivity(ShopTypeSelectFragmentActivity.createIntent(drawerController.activity));
        // Returns false for every tap, as the drawer item listeners do after starting a screen.
        return false;
    }
}
