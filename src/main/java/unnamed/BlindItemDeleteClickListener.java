/*
 * Forwards a click on a blind item's delete control to the shop main adapter's tile-item listener,
 * passing the goods that was captured when this listener was built.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopMainAdapter;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class BlindItemDeleteClickListener implements View.OnClickListener {
  final ShopMainAdapter adapter;
  final GoodsModel goods;

  public BlindItemDeleteClickListener(ShopMainAdapter adapter, GoodsModel goods) {
    this.adapter = adapter;
    this.goods = goods;
  }

  @Override
  public final void onClick(View v) {
    adapter.getOnTileItemClickListener().onClickBlindItemDelete(goods);
  }
}
