/*
 * Makes the review-writing screen rebuild its options menu after every edit of the review text.
 * The before-change and during-change callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewWriteFragment;

/**
 * ReviewTextWatcher.
 */
public final class ShopReviewTextWatcher implements TextWatcher {
    final ShopReviewWriteFragment fragment;

    public ShopReviewTextWatcher(ShopReviewWriteFragment shopReviewWriteFragment) {
        fragment = shopReviewWriteFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Using afterTextChanged means the menu is rebuilt once the Editable already holds the new
        // text.
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
