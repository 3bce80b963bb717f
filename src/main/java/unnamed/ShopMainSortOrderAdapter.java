/*
 * List adapter over every SortOrderType constant in declaration order that marks the one equal to
 * selectedOrder. It reuses the category row layout, showing only the category text view with each
 * type's goods label. The position serves both as the index into values() and as the item id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;

public final class ShopMainSortOrderAdapter extends BaseAdapter {
    /**
     * Defaults to NEW; callers assign it directly to move the selection mark.
     */
    public CategoryFilteredHelper.SortOrderType selectedOrder = CategoryFilteredHelper.SortOrderType.NEW;

    @Override
    public final int getCount() {
        // The count is the number of SortOrderType constants; values() builds a new array on each
        // call.
        return CategoryFilteredHelper.SortOrderType.values().length;
    }

    @Override
    public final Object getItem(int position) {
        return CategoryFilteredHelper.SortOrderType.values()[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        CategoryFilteredHelper.SortOrderType type = (CategoryFilteredHelper.SortOrderType) getItem(position);

        View currentView = view;
        if (currentView == null) {
            currentView = View.inflate(parent.getContext(), R.layout.shop_category_listview_item, null);
        }

        View imageView = currentView.findViewById(R.id.icon_category_selected);
        TextView allCategoryTextView = (TextView) currentView.findViewById(R.id.category_textview_all);
        TextView categoryTextView = (TextView) currentView.findViewById(R.id.category_textview_category);

        // Labels use the GOODS variant of each sort type's text.
        categoryTextView.setText(type.getTextId(CategoryFilteredHelper.ObjectType.GOODS));
        categoryTextView.setVisibility(View.VISIBLE);
        // Visibility is set on every call so a row looks the same whether it was just inflated or
        // recycled.
        allCategoryTextView.setVisibility(View.GONE);

        imageView.setSelected(selectedOrder.equals(type));
        return currentView;
    }
}
