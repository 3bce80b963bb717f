/*
 * Opens the sort-order popup for a shop-list fragment, anchored to its sort spinner and filled
 * from the adapter getShopAdapter returns; taps go to ShopSortItemClickListener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class ShopSortMenuListener implements View.OnClickListener {
	final CategoryFilteredShopListFragment fragment;
	
	public ShopSortMenuListener(CategoryFilteredShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		// A fresh popup is built on each click, so it shows the adapter's current contents every
		// time.
		MenuPopupHelper menuPopup = new MenuPopupHelper(this.fragment.getActivity(), CategoryFilteredShopListFragment.getSortSpinner(this.fragment));
		menuPopup.setAdapter(CategoryFilteredShopListFragment.getShopAdapter(this.fragment));
		menuPopup.setDivider(this.fragment.getResources().getDrawable(R.drawable.category_goods_category_menu_listener_on_click));
		menuPopup.setOnItemClickListener(new ShopSortItemClickListener(this));
		menuPopup.show();
	}
}
