/*
 * Handles the like button on a goods-with-shop tile in the home list by notifying the adapter's
 * click listener and then animating the holder's pick state.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.GoodsWithShopViewHolder;
import com.linecorp.lineec.android.adapter.HomeAdapter;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class GoodsWithShopLikeClickListener implements View.OnClickListener {
  final HomeAdapter adapter;
  final GoodsModel goods;
  final GoodsWithShopViewHolder holder;

  public GoodsWithShopLikeClickListener(HomeAdapter adapter, GoodsModel goods, GoodsWithShopViewHolder holder) {
    this.adapter = adapter;
    this.goods = goods;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    if (HomeAdapter.getClickListener(adapter) != null) {
      HomeAdapter.getClickListener(adapter).onClickLike(goods);
      // goods.picked is read after onClickLike returns, so any change the listener makes to it
      // sets the direction; with picked false at this point, the animation target is true.
      HomeAdapter.animatePick(adapter, holder, !goods.picked);
    }
  }
}
