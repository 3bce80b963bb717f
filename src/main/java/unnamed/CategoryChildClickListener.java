/*
 * Click handler for one child row of the category list. It forwards the tapped view and its
 * CategoryModel to the adapter's childItemClickListener, so that listener decides what a tap does.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.category.CategoryListExpandableAdapter;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

public final class CategoryChildClickListener implements View.OnClickListener
{
    final CategoryListExpandableAdapter adapter;
    final CategoryModel model;


    public CategoryChildClickListener(CategoryListExpandableAdapter adapter, CategoryModel model) {
        this.adapter = adapter;
        this.model = model;
    }


    @Override
    public final void onClick(View view)
    {
    	// The listener is read from the adapter at click time, not captured when this object is
    	// built.
    	adapter.childItemClickListener.onChildItemClick(view, model);
    }
}
