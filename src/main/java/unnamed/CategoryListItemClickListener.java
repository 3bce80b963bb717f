/*
 * Opens the filtered category screen when a category or a subcategory in the expandable category
 * list is tapped, logging the click first. Both paths build the same intent from the tapped
 * model's id and start it from the fragment; they differ only in the log label and payload.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.category.CategoryListExpandableAdapter$OnChildItemClickListener;
import com.linecorp.lineec.android.app.activity.category.CategoryFilteredFragmentActivity;
import com.linecorp.lineec.android.app.fragment.category.CategoryListFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class CategoryListItemClickListener implements CategoryListExpandableAdapter$OnChildItemClickListener
{
  final CategoryListFragment fragment;
  
  public CategoryListItemClickListener(CategoryListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onChildItemClick(View view, CategoryModel categoryModel)
  {
    // The payload joins parent and child ids with a dot, e.g. parentId 3 and id 12 give "3.12".
    ClickLogger.click("categorytab", "smallcategory", String.valueOf(categoryModel.parentId) + "." + String.valueOf(categoryModel.id));
    Intent intent = CategoryFilteredFragmentActivity.createIntent(this.fragment.getActivity(), categoryModel.id);
    this.fragment.startActivity(intent);
  }
  
  public final void onGroupItemClick(View view, CategoryModel categoryModel)
  {
    // Top-level taps log only the category's own id.
    ClickLogger.click("categorytab", "category", String.valueOf(categoryModel.id));
    Intent intent = CategoryFilteredFragmentActivity.createIntent(this.fragment.getActivity(), categoryModel.id);
    this.fragment.startActivity(intent);
  }
}
