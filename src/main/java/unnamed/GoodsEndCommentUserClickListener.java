/*
 * Forwards a click on a comment's author to the holder's item click listener. The event type is
 * COMMENT in both cases, so the payload is the only difference between a shop author and a user
 * author.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndCommentHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class GoodsEndCommentUserClickListener implements View.OnClickListener {
   final ShopModel shop;
   final CommentModel comment;
   final boolean isShop;
   final GoodsEndCommentHolder holder;

   public GoodsEndCommentUserClickListener(GoodsEndCommentHolder holder, boolean isShop, ShopModel shop, CommentModel comment) {
      this.holder = holder;
      this.isShop = isShop;
      this.shop = shop;
      this.comment = comment;
   }

   public final void onClick(View view) {
      if(this.holder.onHolderItemClickListener != null) {
         // isShop is fixed when the listener is built and selects the payload: the shop model when
         // true, otherwise the comment's user. With no listener set, nothing is sent.
         if(this.isShop) {
            this.holder.onHolderItemClickListener.onClickHolderItem(view, GoodsEndViewType.COMMENT, this.shop);
         } else {
            this.holder.onHolderItemClickListener.onClickHolderItem(view, GoodsEndViewType.COMMENT, this.comment.user);
         }
      }

   }
}
