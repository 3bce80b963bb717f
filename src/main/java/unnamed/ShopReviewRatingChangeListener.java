/*
 * Rebuilds the review-writing screen's options menu on every rating change, whether or not the
 * user made it, so the menu is prepared again with the new rating in place.
 */
package unnamed;

import android.widget.RatingBar;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewWriteFragment;

/**
 * OnRatingBarChange.
 */
public final class ShopReviewRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ShopReviewWriteFragment fragment;

    public ShopReviewRatingChangeListener(ShopReviewWriteFragment shopReviewWriteFragment) {
        fragment = shopReviewWriteFragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
