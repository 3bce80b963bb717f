/*
 * Forwards a click on a category child row to the adapter's child item click listener, passing the
 * view and model captured at construction.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.GoodsRegisterCategoryListExpandableAdapter;
import com.linecorp.lineec.android.data.model.category.CategoryModel;

public final class GoodsRegisterCategoryClickListener implements View.OnClickListener {
    final GoodsRegisterCategoryListExpandableAdapter adapter;
    final CategoryModel model;
    final View view;

    public GoodsRegisterCategoryClickListener(GoodsRegisterCategoryListExpandableAdapter adapter, View view, CategoryModel model) {
        this.adapter = adapter;
        this.view = view;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Passes the stored view, not the clicked one. There is no null check, so
        // childItemClickListener must be set before any click.
        this.adapter.childItemClickListener.onChildItemClick(this.view, this.model);
    }
}
