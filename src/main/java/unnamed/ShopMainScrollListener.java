package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

/**
 * Loads the next page when the last row shows, and hides the footer instead once no more data
 * exists.
 */
public final class ShopMainScrollListener implements OnLastItemVisibleListener {
	final ShopMainFragment fragment;
	
	public ShopMainScrollListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLastItemVisible() {
		if(ShopMainFragment.getListView(ShopMainScrollListener.this.fragment) != null) {
			if(ShopMainFragment.getListView(ShopMainScrollListener.this.fragment).isMoreDataExist()) {
				ShopMainFragment.getListView(ShopMainScrollListener.this.fragment).showFooterView();
				ShopMainFragment.loadNextPage(ShopMainScrollListener.this.fragment);
			} else {
				ShopMainFragment.getListView(ShopMainScrollListener.this.fragment).hideFooterView();
			}
		}
	}
}
