/*
 * Handles taps on child categories in the goods registration category list. Each category view
 * keeps its selected state in a Boolean tag. A tap on a selected view clears the selection. A tap
 * on another view moves the selection from the fragment's previously selected view to this one and
 * records the category in both the fragment and the adapter. It shares selectedView and the
 * is_highlighted tag with GoodsRegisterRecentCategoryClickListener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.goods.GoodsRegisterCategoryListExpandableAdapter$OnChildItemClickListener;
import com.linecorp.lineec.android.app.fragment.goods.GoodsRegisterCategoryListFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsRegisterCategoryItemClickListener implements GoodsRegisterCategoryListExpandableAdapter$OnChildItemClickListener {
    final GoodsRegisterCategoryListFragment fragment;

    public GoodsRegisterCategoryItemClickListener(GoodsRegisterCategoryListFragment goodsRegisterCategoryListFragment) {
        this.fragment = goodsRegisterCategoryListFragment;
    }

    @Override
    public final void onGroupItemClick(View view, CategoryModel categoryModel) {
    }

    @Override
    public final void onChildItemClick(View view, CategoryModel categoryModel) {
        // The plain tag is expected to be a Boolean that holds whether this view is currently
        // selected.
        if (((Boolean) view.getTag()).booleanValue()) {
            view.setSelected(false);
            view.setTag(Boolean.valueOf(false));
            // On deselection, an empty CategoryModel is stored in the fragment and the adapter's
            // selection is cleared.
            GoodsRegisterCategoryListFragment.setSelectedCategory(this.fragment, new CategoryModel());
            if (GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment) != null) {
                GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment).setSelectedCategory(null);
                return;
            }
            return;
        }
        // The click is logged only when a category is being selected, not when it is deselected.
        ClickLogger.click("registeritem", "category", "selectfromallcategories", true);
        // The previous selection, which may be a view from the recent list, is unselected first so
        // that only one view appears selected.
        if (GoodsRegisterCategoryListFragment.getSelectedView(this.fragment) != null) {
            GoodsRegisterCategoryListFragment.getSelectedView(this.fragment).setTag(Boolean.valueOf(false));
            GoodsRegisterCategoryListFragment.getSelectedView(this.fragment).setSelected(false);
        }
        view.setSelected(true);
        view.setTag(Boolean.valueOf(true));
        GoodsRegisterCategoryListFragment.setSelectedCategory(this.fragment, categoryModel);
        if (GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment) != null) {
            GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment).setSelectedCategory(GoodsRegisterCategoryListFragment.getSelectedCategory(this.fragment));
        }
        // The recent-category listener sets is_highlighted to true on its views and this listener
        // sets it to false, so recent categories are refreshed only when the selection moves away
        // from a view picked in the recent list.
        if (GoodsRegisterCategoryListFragment.getSelectedView(this.fragment) != null && ((Boolean) GoodsRegisterCategoryListFragment.getSelectedView(this.fragment).getTag(R.id.is_highlighted)).booleanValue()) {
            GoodsRegisterCategoryListFragment.refreshRecentCategories(this.fragment);
        }
        GoodsRegisterCategoryListFragment.setSelectedView(this.fragment, view);
        // Marks the new selection as coming from the full list, so the next tap knows the recent
        // categories need no refresh.
        GoodsRegisterCategoryListFragment.getSelectedView(this.fragment).setTag(R.id.is_highlighted, false);
    }
}
