/*
 * Turns single and double taps on a promotion goods tile into tile listener callbacks anchored at
 * the holder's goods layout. A double tap also animates the pick state toward the opposite of
 * goods.picked; a single tap only reports the click. Both do nothing when no tile listener is set.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.OnTapEventListener;
import com.linecorp.lineec.android.controller.promotion.PromotionEndGoodsListController;
import com.linecorp.lineec.android.controller.promotion.PromotionEndGoodsListViewHolder;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class PromotionGoodsTapListener implements OnTapEventListener {
    final PromotionEndGoodsListController controller;
    final PromotionEndGoodsListViewHolder holder;
    final GoodsModel goods;

    public PromotionGoodsTapListener(PromotionEndGoodsListController controller, PromotionEndGoodsListViewHolder holder, GoodsModel goods) {
        this.controller = controller;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public final void onDoubleTapEvent() {
        if (controller.onTileItemClickListener != null) {
            controller.onTileItemClickListener.onTileItemDoubleClick(holder.goodsLayout, goods);
            // picked is read after the double-click callback, so any change that callback makes is
            // reflected.
            PromotionEndGoodsListController.animatePick(holder, !goods.picked);
        }
    }

    @Override
    public final void onSingleTapEvent() {
        if (controller.onTileItemClickListener != null) {
            controller.onTileItemClickListener.onTileItemClick(holder.goodsLayout, goods);
        }
    }
}
