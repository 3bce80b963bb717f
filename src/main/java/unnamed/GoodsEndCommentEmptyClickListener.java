/*
 * Forwards a click on the empty comment area to the holder's item click listener as a
 * WRITE_COMMENT event.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndCommentEmptyHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;

public final class GoodsEndCommentEmptyClickListener implements View.OnClickListener {
   final Object data;
   final GoodsEndCommentEmptyHolder holder;

   public GoodsEndCommentEmptyClickListener(GoodsEndCommentEmptyHolder holder, Object data) {
      this.holder = holder;
      this.data = data;
   }

   public final void onClick(View view) {
      if(this.holder.onHolderItemClickListener != null) {
         // The data object given at creation is passed on unchanged. With no listener set, the
         // click is ignored.
         this.holder.onHolderItemClickListener.onClickHolderItem(view, GoodsEndViewType.WRITE_COMMENT, this.data);
      }

   }
}
