/*
 * Handles a tap on one goods item in the goods-end category list. It logs anitem with an own-shop
 * flag and then hands the tapped view and the goods model bound at construction to the
 * controller's click listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsEndCategoryInfoController;
import com.linecorp.lineec.android.data.model.goods.GoodsSimpleModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

// Class : 아이템 1개 클릭
public final class GoodsEndItemClickListener implements View.OnClickListener {

    final GoodsEndCategoryInfoController controller;
    /**
     * Passed unchanged to onClickGoods on every tap.
     */
    final GoodsSimpleModel model;

    public GoodsEndItemClickListener(GoodsEndCategoryInfoController controller, GoodsSimpleModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Click log
        ClickLogger.click("itemend", "otheritems", "anitem", GoodsEndCategoryInfoController.getGoodsEndModel(controller) == null ? false : StaticInfoHolder.isMyShop(GoodsEndCategoryInfoController.getGoodsEndModel(controller).shop.id));
        GoodsEndCategoryInfoController.getClickListener(controller).onClickGoods(v, this.model);
    }
}
