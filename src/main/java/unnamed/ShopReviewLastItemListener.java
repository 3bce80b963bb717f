/*
 * Loads the next page of reviews when the list scrolls to its last item, showing the list's footer
 * first.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

/**
 * LastItem OnLastItemVisibleListener.
 */
public final class ShopReviewLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final ShopReviewListFragment fragment;

    public ShopReviewLastItemListener(ShopReviewListFragment shopReviewListFragment) {
        fragment = shopReviewListFragment;
    }

    @Override
    public final void onLastItemVisible() {
        // Both checks must pass. A missing list view, or no more data, leaves the list as it is,
        // so reaching the end again does nothing.
        if (ShopReviewListFragment.getListView(fragment) != null &&
                ShopReviewListFragment.getListView(fragment).isMoreDataExist()) {
            ShopReviewListFragment.getListView(fragment).showFooterView();
            ShopReviewListFragment.loadNextPage(fragment);
        }
    }
}
