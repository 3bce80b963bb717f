/*
 * Handles a tap in the sort popup opened by CategoryGoodsSortMenuListener, applying the tapped
 * sort order to the goods-list fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;

final class CategoryGoodsSortItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryGoodsSortMenuListener menuListener;
	
	CategoryGoodsSortItemClickListener(CategoryGoodsSortMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
      // The sort adapter's items are SortOrderType values, so pos maps to the enum constant at
      // that index.
      SortOrderType sortOrder = (SortOrderType)CategoryFilteredGoodsListFragment.getSortAdapter(this.menuListener.fragment).getItem(pos);
      // Identity comparison is enough for enum constants; picking the order already in use does
      // nothing.
      if (CategoryFilteredGoodsListFragment.getSortOrder(this.menuListener.fragment) != sortOrder) {
    	  CategoryFilteredGoodsListFragment.setSortOrder(this.menuListener.fragment, sortOrder);
      }
    }
}
