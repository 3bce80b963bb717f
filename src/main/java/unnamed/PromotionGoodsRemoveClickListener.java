/*
 * Ties one goods item in the promotion registration list to a remove handler. The handler forwards
 * the clicked view and that item's goods to the controller's listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.promotion.PromotionRegisterGoodsListController;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class PromotionGoodsRemoveClickListener implements View.OnClickListener {
    final PromotionRegisterGoodsListController controller;
    final GoodsModel goods;

    public PromotionGoodsRemoveClickListener(PromotionRegisterGoodsListController controller, GoodsModel goods) {
        this.controller = controller;
        this.goods = goods;
    }

    @Override
    public final void onClick(View view) {
        // controller.listener is dereferenced directly, so it must be set before any click
        // arrives.
        controller.listener.onRemoveItemClick(view, this.goods);
    }
}
