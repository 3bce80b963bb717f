/*
 * Plain holder for a shop goods row's title, subtitle, shop layouts and per-goods view holders; it
 * has no constructor, so callers assign every field.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.adapter.GoodsWithShopViewHolder;

import java.util.List;

public final class ShopGoodsRowHolder {
  public List<GoodsWithShopViewHolder> goodsHolders;
  public List<LinearLayout> shopLayouts;
  public TextView subtitleView;
  public TextView titleView;
}
