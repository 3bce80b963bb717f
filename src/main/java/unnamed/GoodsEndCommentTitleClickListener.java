/*
 * Forwards a click on the comment section title to the holder's item click listener as a
 * COMMENT_TITLE event.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndCommentTitleHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;

public final class GoodsEndCommentTitleClickListener implements View.OnClickListener {
   final Object data;
   final GoodsEndCommentTitleHolder holder;

   public GoodsEndCommentTitleClickListener(GoodsEndCommentTitleHolder holder, Object data) {
      this.holder = holder;
      this.data = data;
   }

   public final void onClick(View view) {
      if(this.holder.onHolderItemClickListener != null) {
         // The data object given at creation is passed on unchanged. With no listener set, the
         // click is ignored.
         this.holder.onHolderItemClickListener.onClickHolderItem(view, GoodsEndViewType.COMMENT_TITLE, this.data);
      }

   }
}
