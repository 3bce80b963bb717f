/*
 * Supplies category rows for a filter list, showing each name in one of two text views depending
 * on whether it is the all category, and marking the row whose model equals selectedCategory. The
 * static populateNavigableItems rebuilds a CategoryAttrs navigable list from a flat category list.
 * It keeps the existing first entry and adds each depth-2 category, or the parent group's category
 * for any other depth, at most once per id.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linecorp.lineec.android.app.fragment.category.CategoryAttrs;
import com.linecorp.lineec.android.data.model.category.CategoryGroupModel;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.helper.CategoryHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SearchCategoryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and read by every getView call; equals is called on it, so it must be set before rows
     * are drawn.
     */
    public CategoryModel selectedCategory;
    
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<CategoryModel> categories;

    public SearchCategoryListAdapter(Context context, List<CategoryModel> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public final int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;

        CategoryModel model = categories.get(position);
        if (convertView == null) {
            // Inflates only when no recycled view is offered; a reused view has its contents
            // rewritten below.
            convertView = View.inflate(context, R.layout.c_category_item2, null);
        }

        // A new holder is built on each call and not kept on the view, so the three lookups repeat
        // every time.
        holder = new CategoryViewHolder();
        holder.selectedIcon = convertView.findViewById(R.id.item_category_icon);
        holder.allNameText = (TextView)convertView.findViewById(R.id.item_category_name);
        holder.categoryNameText = (TextView)convertView.findViewById(R.id.item_category_name2);

        holder.selectedIcon.setSelected(selectedCategory.equals(model));

        // Exactly one of the two text views is visible: the all category uses the first, any other
        // category the second.
        if (CategoryHelper.isAllCategory(model)) {
            holder.allNameText.setVisibility(View.VISIBLE);
            holder.categoryNameText.setVisibility(View.GONE);
            holder.allNameText.setText(model.name);
        } else {
            holder.allNameText.setVisibility(View.GONE);
            holder.categoryNameText.setVisibility(View.VISIBLE);
            holder.categoryNameText.setText(model.name);
        }

        return convertView;
    }

    /**
     * 絞り込み可能なカテゴリリストを再構成します。
     *
     * @param allCategoryList カテゴリリスト
     * @param currentCategory ナビゲーション項目を持つカテゴリ属性
     */
    public static void populateNavigableItems(ArrayList<CategoryWithCountModel> allCategoryList, CategoryAttrs currentCategory) {
        Set<Object> includedCategories = new HashSet<Object>();

        // 先頭の項目だけを残す
        final CategoryModel allCategory = currentCategory.navigableItems.get(0);

        // The first entry is read before clearing, so navigableItems must not be empty on entry.
        currentCategory.navigableItems.clear();

        // 先頭の項目を再追加
        currentCategory.navigableItems.add(allCategory);

        // The kept first entry's id is never put in the set. Example: depth-2 ids 5 and 5, then a
        // category of another depth whose parent group category has id 7, give the first entry,
        // then 5, then 7.
        for (CategoryWithCountModel cat : allCategoryList) {
            if (cat.depth == 2) {
                // リストに追加
                if (!includedCategories.contains(cat.id)) {
                    currentCategory.navigableItems.add(cat);
                    includedCategories.add(cat.id);
                }
            } else {                
                // それ以外の階層は親グループのカテゴリを追加
                CategoryGroupModel parentGroup = CategoryHelper.getParentGroupWithAll(cat);
                if (!includedCategories.contains(parentGroup.category.id)) {
                    currentCategory.navigableItems.add(parentGroup.category);
                    includedCategories.add(parentGroup.category.id);
                }                
            }
        }
    }


    private static class CategoryViewHolder {
        View selectedIcon;
        TextView allNameText;
        TextView categoryNameText;
    }
}
