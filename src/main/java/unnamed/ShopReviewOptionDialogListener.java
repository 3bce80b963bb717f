/*
 * Acts on the edit-or-delete choice for a review. Item 0 opens the review writing screen for the
 * shop. Any other item deletes the review whose id was captured when the dialog was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.shop.ShopReviewWriteFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

/**
 * ReviewOptionDialog.
 */
final class ShopReviewOptionDialogListener implements DialogInterface.OnClickListener {
    final ShopReviewWriteListener parent;
    final long reviewId;

    ShopReviewOptionDialogListener(ShopReviewWriteListener listener, long id) {
        parent = listener;
        reviewId = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ClickLogger.click("shopend", "reviewtab", "edit", false);
            // The write screen gets the shop id and the theme's background color, not the review
            // id.
            parent.fragment.startActivity(ShopReviewWriteFragmentActivity.createIntent(
                    parent.fragment.getActivity(), ShopReviewListFragment.getShop(parent.fragment).id,
                    ShopReviewListFragment.getShop(parent.fragment).theme.bgColor));
        } else {
            ShopReviewListFragment.deleteReview(parent.fragment, ShopReviewListFragment.getShop(parent.fragment).id, reviewId);
        }
    }
}
