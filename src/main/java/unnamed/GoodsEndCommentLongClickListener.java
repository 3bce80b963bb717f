/*
 * Forwards a long press on a goods end comment to the holder's listener as a COMMENT long-click
 * event carrying the comment.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndCommentHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;

public final class GoodsEndCommentLongClickListener implements View.OnLongClickListener {
   final CommentModel comment;
   final GoodsEndCommentHolder holder;

   public GoodsEndCommentLongClickListener(GoodsEndCommentHolder holder, CommentModel comment) {
      this.holder = holder;
      this.comment = comment;
   }

   public final boolean onLongClick(View view) {
      boolean handled;
      // Returning true consumes the long press, so Android does not also perform a click on the
      // view. With no listener the method returns false and normal handling goes on.
      if(this.holder.onHolderItemClickListener != null) {
         this.holder.onHolderItemClickListener.onLongClickHolderItem(view, GoodsEndViewType.COMMENT, this.comment);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
