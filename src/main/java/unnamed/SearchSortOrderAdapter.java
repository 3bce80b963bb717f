/*
 * Lists every SortOrderType constant, in declaration order, as a row of the shared category item
 * layout. Each row's label is the text the constant picks for the adapter's ObjectType, and the
 * row whose constant equals selectedSortOrder is marked selected.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.ObjectType;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;

public final class SearchSortOrderAdapter extends BaseAdapter {
    private Context context;
    private ObjectType objectType;
    /**
     * Public and read by getView; equals is called on it, so it must be set before rows are drawn.
     */
    public SortOrderType selectedSortOrder;

    public SearchSortOrderAdapter(Context context, ObjectType objectType) {
        this.context = context;
        this.objectType = objectType;
    }

    @Override
    public final int getCount() {
        // The row count follows the enum, so positions map directly to values() indexes and a new
        // constant adds a row.
        return SortOrderType.values().length;
    }

    @Override
    public final Object getItem(int position) {
        return SortOrderType.values()[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SortOrderHolder holder;
        SortOrderType item = (SortOrderType) getItem(position);

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.c_category_item2, null);
        }

        holder = new SortOrderHolder();
        holder.categoryNameText = (TextView) convertView.findViewById(R.id.item_category_name);
        holder.selectedIcon = convertView.findViewById(R.id.item_category_icon);

        // getTextId takes the object type, so one sort order can show different labels for
        // different object types.
        holder.categoryNameText.setText(item.getTextId(objectType));
        holder.selectedIcon.setSelected(selectedSortOrder.equals(item));

        return convertView;
    }

    private static class SortOrderHolder {
        TextView categoryNameText;
        View selectedIcon;
    }
}
