/*
 * Forwards a click on a goods end photo to the holder's item click listener as a PHOTO event.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndPhotoHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;

public final class GoodsEndPhotoClickListener implements View.OnClickListener {
   final Object data;
   final GoodsEndPhotoHolder holder;

   public GoodsEndPhotoClickListener(GoodsEndPhotoHolder holder, Object data) {
      this.holder = holder;
      this.data = data;
   }

   public final void onClick(View view) {
      if(this.holder.onHolderItemClickListener != null) {
         // The data object given at creation is passed on unchanged. With no listener set, the
         // click is ignored.
         this.holder.onHolderItemClickListener.onClickHolderItem(view, GoodsEndViewType.PHOTO, this.data);
      }

   }
}
