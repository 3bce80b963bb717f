/*
 * Applies a category chosen in the search category popup. The clicked position is looked up in the
 * same category adapter. The fragment is reset only when that category differs from the current
 * request category, so choosing the current category again does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

final class SearchCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCategoryFilterClickListener owner;

    SearchCategoryItemClickListener(SearchCategoryFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryModel categoryItem = (CategoryModel)SearchCategoryFilteredGoodsListFragment.getCategoryAdapter(this.owner.fragment).getItem(position);
        // equals is called on requestCategory, so that field must be set before the popup can be
        // used.
        if (!SearchCategoryFilteredGoodsListFragment.getCategoryAttrs(this.owner.fragment).requestCategory.equals(categoryItem)) {
            SearchCategoryFilteredGoodsListFragment.resetByCategory(this.owner.fragment, categoryItem);
        }
    }
}
