/*
 * Loads the next page of the shop list when its last item scrolls into view, showing the loading
 * footer before the request starts.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class ShopLastItemVisibleListener implements OnLastItemVisibleListener {
	final CategoryFilteredShopListFragment fragment;
	public ShopLastItemVisibleListener(CategoryFilteredShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLastItemVisible() {
		// Without a list view there is nothing to page, so the event is dropped.
		if (CategoryFilteredShopListFragment.getListView(this.fragment) == null) {
			return;
		}
		// Paging stops once the list view reports no more data, so later last-item events at the
		// end of the list do nothing.
		if (CategoryFilteredShopListFragment.getListView(this.fragment).isMoreDataExist()) {
			CategoryFilteredShopListFragment.getListView(this.fragment).showFooterView();
			CategoryFilteredShopListFragment.loadNextPage(this.fragment);
		}
	}
}
