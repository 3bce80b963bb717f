/*
 * Switches the app from buyer to seller mode from the drawer. The tap is logged as sellermode, and
 * SplashActivity.launchSellerWithAnimation is given the drawer controller's activity;
 * SellerBuyerModeClickListener makes the reverse switch.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.controller.drawer.LoginedBuyerDrawerController;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class BuyerSellerModeClickListener extends DrawerItemClickListener {
    final LoginedBuyerDrawerController drawerController;

    public BuyerSellerModeClickListener(LoginedBuyerDrawerController drawerController) {
        super(drawerController);
        this.drawerController = drawerController;
    }

    @Override
    public final boolean handleClick(View v) {
        // click log
        ClickLogger.click("main", "drawer", "sellermode");
        // move to Seller Mode
        SplashActivity.launchSellerWithAnimation(drawerController.activity);
        return false;
    }
}
