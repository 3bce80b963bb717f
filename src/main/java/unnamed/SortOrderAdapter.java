package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.ObjectType;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;

/**
 * Lists every SortOrderType constant in declaration order, so a position equals the constant's
 * ordinal. Labels depend on objectType.
 */
public final class SortOrderAdapter extends BaseAdapter
{
  private Context context;
  private ObjectType objectType;
  public SortOrderType selectedSortOrder;
  
  public SortOrderAdapter(Context paramContext, ObjectType paramObjectType)
  {
    this.context = paramContext;
    this.objectType = paramObjectType;
  }
  
  public final int getCount()
  {
    return SortOrderType.values().length;
  }
  
  public final Object getItem(int paramInt)
  {
    return SortOrderType.values()[paramInt];
  }
  
  public final long getItemId(int paramInt)
  {
    // Ids are positions, which here are also ordinals.
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SortOrderType sortOrderType = (SortOrderType)getItem(paramInt);
    if (paramView == null) {
      paramView = View.inflate(this.context, R.layout.category_list_adapter_get_view, null);
    }
    ((TextView)paramView.findViewById(R.id.allTitle)).setText(sortOrderType.getTextId(this.objectType));
    // selectedSortOrder must be set before rows are drawn, because equals is called on it.
    paramView.findViewById(R.id.itemLayout).setSelected(this.selectedSortOrder.equals(sortOrderType));
    return paramView;
  }
}
