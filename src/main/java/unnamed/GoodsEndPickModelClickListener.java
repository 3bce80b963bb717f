/*
 * Forwards a click on a pick entry to the holder's item click listener as a PICK event carrying
 * the goods model, reported with the holder's base view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndPickHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModel;

public final class GoodsEndPickModelClickListener implements View.OnClickListener {
   final GoodsEndModel goods;
   final GoodsEndPickHolder holder;

   public GoodsEndPickModelClickListener(GoodsEndPickHolder holder, GoodsEndModel goods) {
      this.holder = holder;
      this.goods = goods;
   }

   public final void onClick(View view) {
      // The pick-user listener uses the same PICK type, so the payload type, goods model versus
      // user, is the only thing that separates the two clicks.
      this.holder.onHolderItemClickListener.onClickHolderItem(this.holder.baseView, GoodsEndViewType.PICK, this.goods);
   }
}
