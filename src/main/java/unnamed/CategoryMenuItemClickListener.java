/*
 * Handles a choice in the category popup: it looks up the category at the chosen position in the
 * fragment's category adapter and resets the fragment to it, reaching the fragment through the
 * enclosing CategoryMenuClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

final class CategoryMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryMenuClickListener menuClickListener;

    CategoryMenuItemClickListener(CategoryMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CategoryModel cat = (CategoryModel) SearchCategoryFilteredShopListFragment.getCategoryAdapter(this.menuClickListener.fragment).getItem(position);
        // Choosing the category already requested does nothing, so re-selecting the current entry
        // triggers no reset; the check uses CategoryModel.equals.
        if (!SearchCategoryFilteredShopListFragment.getAttrs(this.menuClickListener.fragment).requestCategory.equals(cat)) {
            SearchCategoryFilteredShopListFragment.resetByCategory(this.menuClickListener.fragment, cat);
        }
    }
}
