/*
 * Click handler that passes a follow tap, together with the clicked view and the controller's
 * current shop, to the controller's shop click listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;

public final class FollowClickListener implements View.OnClickListener {
    final ShopMainInfoController controller;

    public FollowClickListener(ShopMainInfoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
                // With no shop loaded the tap is ignored; the shop is fetched again for the
                // forwarded call.
                if (ShopMainInfoController.getShop(controller) != null) {
                    ShopMainInfoController.getShopClickListener(controller).onClickFollow(v, ShopMainInfoController.getShop(controller));
                }
    }

}
