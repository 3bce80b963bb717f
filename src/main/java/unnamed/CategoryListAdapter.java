/*
 * Supplies the rows of a category list, drawing each CategoryModel either as a heading-style title
 * when CategoryHelper reports it as the all-category entry, or as a normal item title. The row
 * equal to selectedCategory is marked selected; a change to that field shows up only once the rows
 * are redrawn.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.ObjectType;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.helper.CategoryHelper;

import java.util.List;

public final class CategoryListAdapter extends BaseAdapter
{
  private List<CategoryModel> categories;
  private Context context;
  private ObjectType objectType;
  /**
   * Compared with each row's model in getView, so it must be non-null whenever rows are drawn.
   */
  public CategoryModel selectedCategory;
  
  public CategoryListAdapter(Context context, ObjectType objectType, List<CategoryModel> categories)
  {
    this.context = context;
    this.objectType = objectType;
    this.categories = categories;
  }
  
  public final int getCount()
  {
    if (this.categories == null) {
      return 0;
    }
    return this.categories.size();
  }
  
  public final Object getItem(int position)
  {
    return this.categories.get(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View view, ViewGroup viewGroup)
  {
    CategoryModel categoryModel = this.categories.get(position);
    // Recycled row views are reused as they are; selection, visibility and text are all reset
    // below so nothing from a previous row remains.
    if (view == null) {
      view = View.inflate(this.context, R.layout.category_list_adapter_get_view, null);
    }
    View selectionView = view.findViewById(R.id.itemLayout);
    TextView txtColumnName = (TextView)view.findViewById(R.id.allTitle);
    TextView txtName = (TextView)view.findViewById(R.id.itemTitle);
    selectionView.setSelected(this.selectedCategory.equals(categoryModel));
    // Exactly one of the two text views is visible per row: allTitle for the all-category entry,
    // itemTitle otherwise.
    if (CategoryHelper.isAllCategory(categoryModel))
    {
      txtColumnName.setVisibility(View.VISIBLE);
      txtName.setVisibility(View.GONE);
      txtColumnName.setText(categoryModel.name);
    }
    else
    {
      txtColumnName.setVisibility(View.GONE);
      txtName.setVisibility(View.VISIBLE);
      txtName.setText(categoryModel.name);
    }
    return view;
  }
}
