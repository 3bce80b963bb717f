/*
 * Forwards a click on a favorite shop row to the holder's item click listener as a FAVORITE_ITEM
 * event carrying the shop.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.follow.FollowShopFavoriteHolder;
import com.linecorp.lineec.android.adapter.follow.FollowShopViewType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class FollowShopFavoriteClickListener implements View.OnClickListener {
   final ShopModel shop;
   final FollowShopFavoriteHolder holder;

   public FollowShopFavoriteClickListener(FollowShopFavoriteHolder holder, ShopModel shop) {
      this.holder = holder;
      this.shop = shop;
   }

   public final void onClick(View view) {
      // The holder's base view is passed in place of the clicked view, so the receiver always gets
      // the whole row.
      this.holder.onHolderItemClickListener.onClickHolderItem(this.holder.baseView, FollowShopViewType.FAVORITE_ITEM, this.shop);
   }
}
