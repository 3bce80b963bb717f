/*
 * Handles a tap in the shop-list category popup, applying the tapped category unless it is already
 * the requested one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

final class ShopCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCategoryMenuListener menuListener;
	
	ShopCategoryItemClickListener(ShopCategoryMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// getGoodsAdapter returns the adapter ShopCategoryMenuListener fills the popup from, so
		// pos indexes its CategoryModel items.
		CategoryModel category = (CategoryModel)CategoryFilteredShopListFragment.getGoodsAdapter(this.menuListener.fragment).getItem(pos);
		// The check uses CategoryModel.equals, so an equal but distinct object also counts as
		// unchanged and is not applied again.
		if (!CategoryFilteredShopListFragment.getAttrs(this.menuListener.fragment).requestCategory.equals(category)) {
			CategoryFilteredShopListFragment.applyCategory(this.menuListener.fragment, category);
		}
	}
}
