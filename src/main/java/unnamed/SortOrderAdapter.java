/*
 * Lists every SortOrderType constant as a popup row in declaration order, labelled by getTextId
 * for this adapter's objectType, and highlights the row equal to selectedSortOrder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.ObjectType;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;

public final class SortOrderAdapter extends BaseAdapter
{
  private Context context;
  private ObjectType objectType;
  /**
   * Must be set before rows are drawn, since getView calls equals on it.
   */
  public SortOrderType selectedSortOrder;
  
  public SortOrderAdapter(Context context, ObjectType objectType)
  {
    this.context = context;
    this.objectType = objectType;
  }
  
  public final int getCount()
  {
    // Count and items come straight from the enum, so adding a constant adds a row.
    return SortOrderType.values().length;
  }
  
  public final Object getItem(int position)
  {
    return SortOrderType.values()[position];
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    SortOrderType sortOrderType = (SortOrderType)getItem(position);
    if (convertView == null) {
      // Shares the category row layout but fills only allTitle; itemTitle keeps whatever the
      // layout or a recycled row gives it.
      convertView = View.inflate(this.context, R.layout.category_list_adapter_get_view, null);
    }
    ((TextView)convertView.findViewById(R.id.allTitle)).setText(sortOrderType.getTextId(this.objectType));
    convertView.findViewById(R.id.itemLayout).setSelected(this.selectedSortOrder.equals(sortOrderType));
    return convertView;
  }
}
