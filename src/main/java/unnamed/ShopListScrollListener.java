/*
 * Loads the next page of shops when the last row becomes visible, showing the footer spinner
 * first. Nothing happens if the list view is missing or the last reply said there is no more data.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class ShopListScrollListener implements OnLastItemVisibleListener {
	final ShopListFragment fragment;
	
	public ShopListScrollListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLastItemVisible() {
		if (ShopListFragment.getListView(this.fragment) != null && ShopListFragment.getListView(this.fragment).isMoreDataExist()) {
			ShopListFragment.getListView(this.fragment).showFooterView();
			ShopListFragment.loadNextPage(this.fragment);
		}
	}
}
