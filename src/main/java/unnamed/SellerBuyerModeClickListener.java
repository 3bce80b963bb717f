/*
 * Switches the app from seller back to buyer mode. The drawer tap is logged as buyermode with true
 * as the fourth argument, and SplashActivity.launchBuyerWithAnimation is given the seller drawer
 * controller's activity.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.controller.drawer.SellerDrawerController;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SellerBuyerModeClickListener extends DrawerItemClickListener {
    final SellerDrawerController drawerController;

    public SellerBuyerModeClickListener(SellerDrawerController drawerController) {
        super(drawerController);
        this.drawerController = drawerController;
    }

    @Override
    public final boolean handleClick(View v) {
        // click log
        ClickLogger.click("main", "drawer", "buyermode", true);
        // move to Buyer Mode
        SplashActivity.launchBuyerWithAnimation(drawerController.activity);
        // Returns false, as each drawer listener does after starting its screen.
        return false;
    }
}
