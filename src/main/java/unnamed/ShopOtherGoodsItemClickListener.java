/*
 * Handles a tap on one of the shop's other goods on the goods-end page. It logs anitem with an
 * own-shop flag, then passes the tapped view, the bound index, the shop of the controller's model
 * and the bound goods model to onClickShopOtherGoods.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsEndShopOtherGoodsController;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

// Class : 아이템 1개 클릭
public final class ShopOtherGoodsItemClickListener implements View.OnClickListener {

    final GoodsEndShopOtherGoodsController controller;
    /**
     * The item's position, passed unchanged to the click listener.
     */
    final int index;
    final GoodsSimpleModel model;

    public ShopOtherGoodsItemClickListener(GoodsEndShopOtherGoodsController controller, int index, GoodsSimpleModel model) {
        this.controller = controller;
        this.index = index;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Click log
        ClickLogger.click("itemend", "shopinfo", "anitem", GoodsEndShopOtherGoodsController.getModel(controller) == null ? false : StaticInfoHolder.isMyShop(GoodsEndShopOtherGoodsController.getModel(controller).shop.id));
        // The shop is taken from the controller's model at tap time, not from the bound goods
        // model.
        GoodsEndShopOtherGoodsController.getClickListener(controller).onClickShopOtherGoods(v, this.index, GoodsEndShopOtherGoodsController.getModel(controller).shop, this.model);
    }
}
