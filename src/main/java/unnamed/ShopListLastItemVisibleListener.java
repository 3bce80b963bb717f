/*
 * Loads more rows when the followed-shop list is scrolled to its end. It acts only if the
 * fragment's list view exists and reports that more data exists. It then shows the footer view and
 * asks the fragment to load more.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class ShopListLastItemVisibleListener implements LecObservableListViewEx.OnLastItemVisibleListener
{
    final FollowShopListFragment fragment;

    public ShopListLastItemVisibleListener(FollowShopListFragment fslf) {
        this.fragment = fslf;
    }
    @Override
    public final void onLastItemVisible() {
        // Skips when the fragment has no list view yet or isMoreDataExist is false, so no request
        // is made past the last page.
        if (FollowShopListFragment.getListView(this.fragment) != null && FollowShopListFragment.getListView(this.fragment).isMoreDataExist()) {
            // The footer is shown before the load request starts.
            FollowShopListFragment.getListView(this.fragment).showFooterView();
            FollowShopListFragment.loadMore(this.fragment);
        }
    }
}
