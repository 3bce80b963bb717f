/*
 * Forwards a click on a goods end comment to the holder's item click listener as a COMMENT event
 * carrying the comment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndCommentHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;

public final class GoodsEndCommentClickListener implements View.OnClickListener {
   final CommentModel comment;
   final GoodsEndCommentHolder holder;

   public GoodsEndCommentClickListener(GoodsEndCommentHolder holder, CommentModel comment) {
      this.holder = holder;
      this.comment = comment;
   }

   public final void onClick(View view) {
      // With no listener set, the click is ignored. Otherwise the clicked view itself is what gets
      // reported.
      if(this.holder.onHolderItemClickListener != null) {
         this.holder.onHolderItemClickListener.onClickHolderItem(view, GoodsEndViewType.COMMENT, this.comment);
      }

   }
}
