/*
 * Handles the shop visit button on the goods-end page. It logs visit with an own-shop flag, then
 * passes the tapped view and the bound shop model to onClickShop on the controller's click
 * listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsEndGoodsAndShopInfoController;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsEndShopVisitClickListener implements View.OnClickListener {

    final GoodsEndGoodsAndShopInfoController controller;
    final ShopModel model;

    public GoodsEndShopVisitClickListener(GoodsEndGoodsAndShopInfoController controller, ShopModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Click log
        ClickLogger.click("itemend", "shop", "visit", GoodsEndGoodsAndShopInfoController.getGoodsModel(controller) == null ? false : StaticInfoHolder.isMyShop(GoodsEndGoodsAndShopInfoController.getGoodsModel(controller).shop.id));
        GoodsEndGoodsAndShopInfoController.getClickListener(controller).onClickShop(v, this.model);
    }
}
