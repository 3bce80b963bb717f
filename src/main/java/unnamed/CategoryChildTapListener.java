/*
 * Forwards a tap on a category child to the adapter's childItemClickListener with the bound
 * CategoryModel, the same way CategoryChildClickListener does.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.category.CategoryListExpandableAdapter;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

public final class CategoryChildTapListener implements View.OnClickListener
{
    final CategoryListExpandableAdapter adapter;
    final CategoryModel model;
    public CategoryChildTapListener(CategoryListExpandableAdapter adapter, CategoryModel model) {
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public final void onClick(View v)
    {
    	// A null childItemClickListener on the adapter makes this throw NullPointerException.
    	adapter.childItemClickListener.onChildItemClick(v, model);
    }
}
