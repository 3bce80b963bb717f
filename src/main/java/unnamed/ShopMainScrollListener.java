/*
 * Paginates the shop main list when its last item comes into view. With more data it shows the
 * footer and loads the next page; otherwise it hides the footer. Unlike ShopListScrollListener, it
 * actively hides the footer at the end.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class ShopMainScrollListener implements OnLastItemVisibleListener {
	final ShopMainFragment fragment;
	
	public ShopMainScrollListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLastItemVisible() {
		if(ShopMainFragment.getListView(this.fragment) != null) {
			if(ShopMainFragment.getListView(this.fragment).isMoreDataExist()) {
				ShopMainFragment.getListView(this.fragment).showFooterView();
				ShopMainFragment.loadNextPage(this.fragment);
			} else {
				ShopMainFragment.getListView(this.fragment).hideFooterView();
			}
		}
	}
}
