/*
 * Opens the category popup for a shop-list fragment, anchored to its category spinner, filled from
 * the adapter getGoodsAdapter returns, and using the goods screen's divider drawable.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class ShopCategoryMenuListener implements View.OnClickListener {
	final CategoryFilteredShopListFragment fragment;
	
	public ShopCategoryMenuListener(CategoryFilteredShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		MenuPopupHelper menuPopup = new MenuPopupHelper(this.fragment.getActivity(), CategoryFilteredShopListFragment.getCategorySpinner(this.fragment));
		menuPopup.setAdapter(CategoryFilteredShopListFragment.getGoodsAdapter(this.fragment));
		menuPopup.setDivider(this.fragment.getResources().getDrawable(R.drawable.category_goods_category_menu_listener_on_click));
		// Taps are routed to ShopCategoryItemClickListener, which reads the fragment back through
		// this object.
		menuPopup.setOnItemClickListener(new ShopCategoryItemClickListener(this));
		menuPopup.show();
	}
}
