/*
 * Handles a tap on a promotion tile's like control. It reports the like to the controller's tile
 * listener, anchored at the holder's like count layout, and then animates the pick state.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.promotion.PromotionEndGoodsListController;
import com.linecorp.lineec.android.controller.promotion.PromotionEndGoodsListViewHolder;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class PromotionGoodsLikeClickListener implements View.OnClickListener {
    final PromotionEndGoodsListController controller;
    final PromotionEndGoodsListViewHolder holder;
    final GoodsModel goods;

    public PromotionGoodsLikeClickListener(PromotionEndGoodsListController controller, PromotionEndGoodsListViewHolder holder, GoodsModel goods) {
        this.controller = controller;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public final void onClick(View view) {
        // With no tile listener set, the tap does nothing at all, not even the animation.
        if (controller.onTileItemClickListener != null) {
            controller.onTileItemClickListener.onTileLikeClick(holder.likeCountLayout, goods);
            // goods.picked is read after the listener call, so the animation target reflects any
            // change that call made.
            PromotionEndGoodsListController.animatePick(holder, !goods.picked);
        }
    }
}
