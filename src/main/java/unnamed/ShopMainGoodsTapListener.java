/*
 * Maps gestures on a shop main goods tile to the adapter's tile-item listener, passing the tile's
 * goods layout and goods. A double tap also animates the pick toggle, and neither gesture does
 * anything while no listener is set.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.GoodsViewHolder;
import com.linecorp.lineec.android.adapter.ShopMainAdapter;
import com.linecorp.lineec.android.base.app.OnTapEventListener;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class ShopMainGoodsTapListener implements OnTapEventListener {
  final ShopMainAdapter adapter;
  final GoodsViewHolder holder;
  final GoodsModel goods;

  public ShopMainGoodsTapListener(ShopMainAdapter adapter, GoodsViewHolder holder, GoodsModel goods) {
    this.adapter = adapter;
    this.holder = holder;
    this.goods = goods;
  }

  @Override
  public final void onDoubleTapEvent() {
    if (adapter.getOnTileItemClickListener() != null) {
      adapter.getOnTileItemClickListener().onTileItemDoubleClick(holder.goodsLayout, goods);
      // The new pick state is the negation of goods.picked as read after the double-click callback
      // returns; with picked false at this point, the animation targets true.
      ShopMainAdapter.animatePick(adapter, holder, !goods.picked);
    }
  }

  @Override
  public final void onSingleTapEvent() {
    if (adapter.getOnTileItemClickListener() != null) {
      adapter.getOnTileItemClickListener().onTileItemClick(holder.goodsLayout, goods);
    }
  }
}
