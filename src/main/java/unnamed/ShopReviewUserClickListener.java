/*
 * Opens the user screen for a review's author when the author's thumbnail is tapped. Before that,
 * it logs the click with tags that depend on whether the review adapter runs in buyer mode.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopReviewAdapter;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopReviewUserClickListener implements View.OnClickListener {
  final ShopReviewAdapter adapter;
  final ShopReviewModel review;

  public ShopReviewUserClickListener(ShopReviewAdapter adapter, ShopReviewModel review) {
    this.adapter = adapter;
    this.review = review;
  }

  @Override
  public final void onClick(View v) {
    // BUYER mode logs under "shopend" and "reviewtab" with false as the last argument; any other
    // mode logs under "reviewtab" and "common" with true.
    if (ShopReviewAdapter.getMode(adapter) == StaticInfoHolder$Mode.BUYER) {
      ClickLogger.click("shopend", "reviewtab", "userthumbnail", false);
    } else {
      ClickLogger.click("reviewtab", "common", "userthumbnail", true);
    }
    // The intent for review.user is built from, and started by, the adapter's activity.
    ShopReviewAdapter.getActivity(adapter).startActivity(UserActivityFragmentActivity.createIntent(ShopReviewAdapter.getActivity(adapter), review.user));
  }
}
