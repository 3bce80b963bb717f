/*
 * Forwards a click on a blinded comment on the goods end page to the holder's item click listener
 * as a COMMENT_BLIND event carrying the comment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndBlindCommentHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;

public final class GoodsEndBlindCommentClickListener implements View.OnClickListener {
   final CommentModel comment;
   final GoodsEndBlindCommentHolder holder;

   public GoodsEndBlindCommentClickListener(GoodsEndBlindCommentHolder holder, CommentModel comment) {
      this.holder = holder;
      this.comment = comment;
   }

   public final void onClick(View view) {
      // With no listener set, the click is ignored. Otherwise the clicked view itself is passed
      // on, not a holder base view.
      if(this.holder.onHolderItemClickListener != null) {
         this.holder.onHolderItemClickListener.onClickHolderItem(view, GoodsEndViewType.COMMENT_BLIND, this.comment);
      }

   }
}
