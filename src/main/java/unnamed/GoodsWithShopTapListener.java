/*
 * Turns tap gestures on a goods-with-shop tile into home adapter callbacks: a single tap reports
 * onClickGoods, and a double tap reports onDoubleClickGoods and animates the pick toggle.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.GoodsWithShopViewHolder;
import com.linecorp.lineec.android.adapter.HomeAdapter;
import com.linecorp.lineec.android.base.app.OnTapEventListener;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class GoodsWithShopTapListener implements OnTapEventListener {
  final HomeAdapter adapter;
  final GoodsModel goods;
  final GoodsWithShopViewHolder holder;

  public GoodsWithShopTapListener(HomeAdapter adapter, GoodsModel goods, GoodsWithShopViewHolder holder) {
    this.adapter = adapter;
    this.goods = goods;
    this.holder = holder;
  }

  @Override
  public final void onDoubleTapEvent() {
    // The click listener is used here without a null check, so it has to be set before any tap
    // arrives.
    HomeAdapter.getClickListener(adapter).onDoubleClickGoods(goods);
    // The target pick state is the negation of goods.picked as read after the double-click
    // callback returns.
    HomeAdapter.animatePick(adapter, holder, !goods.picked);
  }

  @Override
  public final void onSingleTapEvent() {
    HomeAdapter.getClickListener(adapter).onClickGoods(goods);
  }
}
