/*
 * Handles a tap in the category popup opened by CategoryGoodsCategoryMenuListener, switching the
 * owning goods-list fragment to the tapped category.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

final class CategoryGoodsCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryGoodsCategoryMenuListener menuListener;
	
	CategoryGoodsCategoryItemClickListener(CategoryGoodsCategoryMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
      // pos indexes the same navigation adapter the popup was filled from, so the item is a
      // CategoryModel.
      CategoryModel item = (CategoryModel)CategoryFilteredGoodsListFragment.getNavigationAdapter(this.menuListener.fragment).getItem(pos);
      // Tapping the category that is already requested is ignored, so setCategory runs only on a
      // real change.
      if (!CategoryFilteredGoodsListFragment.getAttrs(this.menuListener.fragment).requestCategory.equals(item)) {
    	  CategoryFilteredGoodsListFragment.setCategory(this.menuListener.fragment, item);
      }
    }
}
