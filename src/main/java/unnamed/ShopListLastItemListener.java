/*
 * When the shop list reaches its last item, shows the loading footer and asks the fragment to load
 * more, provided the list view exists and reports more data.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class ShopListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final SearchCategoryFilteredShopListFragment fragment;

    public ShopListLastItemListener(SearchCategoryFilteredShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        // The null check comes first, so a null list view makes the call a no-op.
        if (SearchCategoryFilteredShopListFragment.getListView(this.fragment) != null && SearchCategoryFilteredShopListFragment.getListView(this.fragment).isMoreDataExist()) {
            SearchCategoryFilteredShopListFragment.getListView(this.fragment).showFooterView();
            SearchCategoryFilteredShopListFragment.loadMore(this.fragment);
        }
    }
}
