/*
 * Reports a click on one row of the like list by passing that row's user model to the like list
 * adapter's click listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.LikeListAdapter;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;

public final class LikeItemClickListener implements View.OnClickListener {
  final LikeListAdapter adapter;
  final UserExtModel user;

  public LikeItemClickListener(LikeListAdapter adapter, UserExtModel user) {
    this.adapter = adapter;
    this.user = user;
  }

  @Override
  public final void onClick(View v) {
    if (LikeListAdapter.getClickListener(adapter) != null) { LikeListAdapter.getClickListener(adapter).onClickLikeItem(user); }
  }
}
