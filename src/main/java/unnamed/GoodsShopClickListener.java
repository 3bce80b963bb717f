/*
 * Reports a click on a goods tile's shop area to the home adapter's click listener, passing that
 * goods' shop, and ignores the click when no listener is set.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.HomeAdapter;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class GoodsShopClickListener implements View.OnClickListener {
  final HomeAdapter adapter;
  final GoodsModel goods;

  public GoodsShopClickListener(HomeAdapter adapter, GoodsModel goods) {
    this.adapter = adapter;
    this.goods = goods;
  }

  @Override
  public final void onClick(View v) {
    if (HomeAdapter.getClickListener(adapter) != null) { HomeAdapter.getClickListener(adapter).onClickShop(goods.shop); }
  }
}
