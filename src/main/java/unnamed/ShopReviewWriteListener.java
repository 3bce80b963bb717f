/*
 * Shows an edit-or-delete dialog when a review's option is clicked, passing the review id on to
 * the dialog's click listener.
 */
package unnamed;

import android.app.AlertDialog;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.ShopReviewAdapter;
import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;

/**
 * ShopReviewWrite.
 */
public final class ShopReviewWriteListener implements ShopReviewAdapter.OnReviewWriteListener {
    final ShopReviewListFragment fragment;

    public ShopReviewWriteListener(ShopReviewListFragment shopReviewListFragment) {
        fragment = shopReviewListFragment;
    }

    @Override
    public final void onclickReviewWriteClicked(long id) {
        // Item order matters. The option listener treats index 0 as edit and any other index as
        // delete, so the edit text must stay first.
        new AlertDialog.Builder(fragment.getActivity()).setItems(
                new CharSequence[] {
                        fragment.getActivity().getResources().getText(R.string.common_edit),
                        fragment.getActivity().getResources().getText(R.string.community_comment_delete)
                },
                new ShopReviewOptionDialogListener(this, id)).show();
    }
}
