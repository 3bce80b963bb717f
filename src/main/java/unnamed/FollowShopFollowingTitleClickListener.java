/*
 * Forwards a click on the following-list title to the holder's item click listener as a
 * FOLLOWING_TITLE event.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.follow.FollowShopFollowingTitleHolder;
import com.linecorp.lineec.android.adapter.follow.FollowShopViewType;

public final class FollowShopFollowingTitleClickListener implements View.OnClickListener {
   final FollowShopFollowingTitleHolder holder;

   public FollowShopFollowingTitleClickListener(FollowShopFollowingTitleHolder holder) {
      this.holder = holder;
   }

   public final void onClick(View view) {
      // Both the view and the payload come from the holder's spinner: the spinner itself, and its
      // current text read as a String at click time.
      this.holder.onHolderItemClickListener.onClickHolderItem(this.holder.spinner, FollowShopViewType.FOLLOWING_TITLE, this.holder.spinner.getText().toString());
   }
}
