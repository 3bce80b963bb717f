/*
 * Forwards a click on a pick's user to the holder's item click listener as a PICK event carrying
 * the user, reported with the holder's base view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsEndPickHolder;
import com.linecorp.lineec.android.adapter.goods.GoodsEndViewType;
import com.linecorp.lineec.android.data.model.user.UserModel;

public final class GoodsEndPickUserClickListener implements View.OnClickListener {
   final UserModel user;
   final GoodsEndPickHolder holder;

   public GoodsEndPickUserClickListener(GoodsEndPickHolder holder, UserModel user) {
      this.holder = holder;
      this.user = user;
   }

   public final void onClick(View view) {
      // The pick-model listener uses the same PICK type, so the payload type, user versus goods
      // model, is the only thing that separates the two clicks.
      this.holder.onHolderItemClickListener.onClickHolderItem(this.holder.baseView, GoodsEndViewType.PICK, this.user);
   }
}
