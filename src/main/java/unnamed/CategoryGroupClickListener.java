/*
 * Click handler for a category group header. Instead of passing the group itself, it builds a
 * category from the group with CategoryHelper.createCategoryAll and hands that to onGroupItemClick
 * on the adapter's childItemClickListener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.category.CategoryListExpandableAdapter;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.helper.CategoryHelper;

public final class CategoryGroupClickListener implements View.OnClickListener
{
    final CategoryListExpandableAdapter adapter;
    final CategoryGroupModel group;
	public CategoryGroupClickListener(CategoryListExpandableAdapter adapter, CategoryGroupModel group) {
        this.adapter = adapter;
        this.group = group;
    }
    @Override
    public final void onClick(View view) {
        // A new category object is built on every click.
        adapter.childItemClickListener.onGroupItemClick(view, CategoryHelper.createCategoryAll(group));
    }
}
