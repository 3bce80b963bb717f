/*
 * Click handler that logs a followers click and opens the follower list screen for the
 * controller's shop. Buyer mode and other modes log under different screen and tab names. A shop
 * that carries items is cloned and stripped of its items before it goes into the intent.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopFollowerListFragmentActivity;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class FollowerListClickListener implements View.OnClickListener {
    final ShopMainInfoController controller;

    public FollowerListClickListener(ShopMainInfoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
                // Buyers log with the last flag false; every other mode logs with it true.
                if (ShopMainInfoController.getMode(controller) == StaticInfoHolder$Mode.BUYER) {
                    ClickLogger.click("shopend", "itemtab", "followers", false);
                } else {
                    ClickLogger.click("itemstab", "common", "followers", true);
                }
                if (ShopMainInfoController.getShop(controller) instanceof ShopWithItemsModel) {
                    // The clone leaves the controller's shop untouched while the copy drops its
                    // items list, so the items do not travel in the intent.
                    ShopWithItemsModel shopModel = (ShopWithItemsModel) ShopMainInfoController.getShop(controller).clone();
                    shopModel.items = null;
                    ShopMainInfoController.getActivity(controller).startActivity(ShopFollowerListFragmentActivity.createIntent(ShopMainInfoController.getActivity(controller), shopModel));
                } else {
                    // A shop that is not a ShopWithItemsModel, or a null shop, is passed to
                    // createIntent as is.
                    ShopMainInfoController.getActivity(controller).startActivity(ShopFollowerListFragmentActivity.createIntent(ShopMainInfoController.getActivity(controller), ShopMainInfoController.getShop(controller)));
                }

    }

}
