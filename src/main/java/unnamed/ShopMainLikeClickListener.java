/*
 * Handles the like button on a shop main goods tile: when a tile-item listener is set, it reports
 * the click with the holder's like-count layout and the goods, then animates the pick toggle.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.GoodsViewHolder;
import com.linecorp.lineec.android.adapter.ShopMainAdapter;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class ShopMainLikeClickListener implements View.OnClickListener {
  final ShopMainAdapter adapter;
  final GoodsViewHolder holder;
  final GoodsModel goods;

  public ShopMainLikeClickListener(ShopMainAdapter adapter, GoodsViewHolder holder, GoodsModel goods) {
    this.adapter = adapter;
    this.holder = holder;
    this.goods = goods;
  }

  @Override
  public final void onClick(View v) {
    if (adapter.getOnTileItemClickListener() != null) {
      adapter.getOnTileItemClickListener().onTileLikeClick(holder.likeCountLayout, goods);
      // goods.picked is read after onTileLikeClick, so the animation direction follows whatever
      // value the listener leaves; with false here, the animation goes toward picked.
      ShopMainAdapter.animatePick(adapter, holder, !goods.picked);
    }
  }
}
