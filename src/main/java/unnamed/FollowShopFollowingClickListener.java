/*
 * Forwards a click on a followed shop row to the holder's item click listener as a FOLLOWING_ITEM
 * event carrying the shop.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.follow.FollowShopFollowingHolder;
import com.linecorp.lineec.android.adapter.follow.FollowShopViewType;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class FollowShopFollowingClickListener implements View.OnClickListener {
   final ShopModel shop;
   final FollowShopFollowingHolder holder;

   public FollowShopFollowingClickListener(FollowShopFollowingHolder holder, ShopModel shop) {
      this.holder = holder;
      this.shop = shop;
   }

   public final void onClick(View view) {
      // The holder's base view is passed in place of the clicked view, so the receiver always gets
      // the whole row.
      this.holder.onHolderItemClickListener.onClickHolderItem(this.holder.baseView, FollowShopViewType.FOLLOWING_ITEM, this.shop);
   }
}
