/*
 * A Runnable whose run does nothing; it only holds a reference to the review list fragment it was
 * created for.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;

/** No-op. */
public final class ShopReviewNoOpRunnable implements Runnable {
    final ShopReviewListFragment fragment;

    public ShopReviewNoOpRunnable(ShopReviewListFragment shopReviewListFragment) {
        fragment = shopReviewListFragment;
    }

    @Override
    public final void run() {
    }
}
