/*
 * On a long click, sends the bound review's id to the review adapter's review-write listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.ShopReviewAdapter;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModel;

public final class ReviewWriteLongClickListener implements View.OnLongClickListener {
  final ShopReviewAdapter adapter;
  final ShopReviewModel review;

  public ReviewWriteLongClickListener(ShopReviewAdapter adapter, ShopReviewModel review) {
    this.adapter = adapter;
    this.review = review;
  }

  @Override
  public final boolean onLongClick(View v) {
    ShopReviewAdapter.getReviewWriteListener(adapter).onclickReviewWriteClicked(review.id);
    // Returning false tells the view framework that the long click was not consumed.
    return false;
  }
}
