/*
 * Reports a "view all" click for one category to the home adapter's click listener, passing only
 * the category taken from the model bound at construction.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.HomeAdapter;
import com.linecorp.lineec.android.data.model.home.CategoryAndGoodsListModel;

public final class CategoryViewAllClickListener implements View.OnClickListener {
  final HomeAdapter adapter;
  final CategoryAndGoodsListModel categoryModel;

  public CategoryViewAllClickListener(HomeAdapter adapter, CategoryAndGoodsListModel categoryModel) {
    this.adapter = adapter;
    this.categoryModel = categoryModel;
  }

  @Override
  public final void onClick(View v) {
    // The adapter's click listener is looked up on every click, so a listener set or cleared later
    // is seen, and the click is dropped while none is set.
    if (HomeAdapter.getClickListener(adapter) != null) { HomeAdapter.getClickListener(adapter).onClickCategoryViewAll(categoryModel.category); }
  }
}
