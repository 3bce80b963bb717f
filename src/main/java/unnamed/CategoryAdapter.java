/*
 * List adapter over the public categories list that marks the row whose id equals selectedId.
 * Callers fill categories and set selectedId directly. Each getView call searches the list again
 * for the selected entry. The row position doubles as the item id. Id 0 appears in a separate
 * "all" text view and other ids in the category text view, both as "name (itemCount)".
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends BaseAdapter {
    /**
     * Id 0 is also the id that getView draws as the all-categories row, so by default that row is
     * selected when it is present.
     */
    public long selectedId = 0;

    @Override
    public final int getCount() {
        return categories.size();
    }

    public final CategoryWithCountModel getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Linear search: with duplicate ids the first match wins. With no match it returns a new empty
     * model rather than null, so callers never need a null check.
     */
    public final CategoryWithCountModel getSelectedCategory() {
		for (CategoryWithCountModel category : categories) {
			if (category.id == selectedId) {
				return category;
			}
		}
        return new CategoryWithCountModel();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        CategoryWithCountModel category = getCategory(position);

        View currentView = view;
        if (currentView == null) {
            currentView = View.inflate(parent.getContext(), R.layout.shop_category_listview_item, null);
        }

        View imageView = currentView.findViewById(R.id.icon_category_selected);
        TextView allCategoryTextView = (TextView) currentView.findViewById(R.id.category_textview_all);
        TextView categoryTextView = (TextView) currentView.findViewById(R.id.category_textview_category);
        // Uses CategoryWithCountModel.equals to compare the row's model with the model found for
        // selectedId.
        imageView.setSelected(getSelectedCategory().equals(category));
        if (category.id == 0) {
            allCategoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setVisibility(View.GONE);
            // Example: name "Bags" with itemCount 12 shows as "Bags (12)".
            allCategoryTextView.setText(category.name + " (" + category.itemCount + ")");
        } else {
            allCategoryTextView.setVisibility(View.GONE);
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText(category.name + " (" + category.itemCount + ")");
        }
        return currentView;
    }

    /**
     * Declared after the methods but filled in at construction as an empty list, so getCount is 0
     * until callers add entries.
     */
    public List<CategoryWithCountModel> categories = new ArrayList<CategoryWithCountModel>();
}
