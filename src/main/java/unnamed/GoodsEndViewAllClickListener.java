/*
 * Handles the view-all link of the goods-end category section. It logs viewall with an own-shop
 * flag and asks the controller's click listener for more items in the category of the bound
 * goods-end model.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.goods.GoodsEndCategoryInfoController;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsEndViewAllClickListener implements View.OnClickListener {

    final GoodsEndCategoryInfoController controller;
    final GoodsEndModel model;

    public GoodsEndViewAllClickListener(GoodsEndCategoryInfoController controller, GoodsEndModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Click log
        ClickLogger.click("itemend", "otheritems", "viewall", model == null ? false : StaticInfoHolder.isMyShop(model.shop.id));
        GoodsEndCategoryInfoController.getClickListener(controller).onClickViewMoreItemsInCategory(v, model.category);
    }
}
