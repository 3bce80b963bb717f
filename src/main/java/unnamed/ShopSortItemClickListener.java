/*
 * Handles a tap in the shop-list sort popup, applying the tapped sort order only if it differs
 * from the current one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;

final class ShopSortItemClickListener implements AdapterView.OnItemClickListener {
	final ShopSortMenuListener menuListener;
	
	ShopSortItemClickListener(ShopSortMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// getShopAdapter returns the adapter ShopSortMenuListener fills this popup from; its item
		// at pos is a SortOrderType.
		SortOrderType sortOrder = (SortOrderType)CategoryFilteredShopListFragment.getShopAdapter(this.menuListener.fragment).getItem(pos);
		if (CategoryFilteredShopListFragment.getSortOrder(this.menuListener.fragment) != sortOrder) {
			CategoryFilteredShopListFragment.applySortOrder(this.menuListener.fragment, sortOrder);
		}
	}
}
