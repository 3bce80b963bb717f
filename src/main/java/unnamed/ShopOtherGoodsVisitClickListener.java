/*
 * Handles the visit-shop button in the goods-end shop section. It logs visit under shopinfo with
 * an own-shop flag, then passes the view and the bound shop model to onClickShop on the
 * controller's click listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsEndShopOtherGoodsController;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopOtherGoodsVisitClickListener implements View.OnClickListener {

    final GoodsEndShopOtherGoodsController controller;
    final ShopModel model;

    public ShopOtherGoodsVisitClickListener(GoodsEndShopOtherGoodsController controller, ShopModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Click log
        ClickLogger.click("itemend", "shopinfo", "visit", GoodsEndShopOtherGoodsController.getModel(controller) == null ? false : StaticInfoHolder.isMyShop(GoodsEndShopOtherGoodsController.getModel(controller).shop.id));
        GoodsEndShopOtherGoodsController.getClickListener(controller).onClickShop(v, this.model);
    }
}
