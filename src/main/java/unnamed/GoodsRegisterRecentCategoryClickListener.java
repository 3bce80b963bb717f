/*
 * Handles taps on a recently used category in the goods registration category list. The selection
 * state lives on the row's selected-icon child. A tap on a selected icon clears the selection,
 * while a tap on an unselected icon moves the selection there, marks it highlighted and stores its
 * category in the fragment. It shares selectedView and the tags with
 * GoodsRegisterCategoryItemClickListener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.goods.GoodsRegisterCategoryListFragment;
import com.linecorp.lineec.android.data.model.category.CategoryModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsRegisterRecentCategoryClickListener implements View.OnClickListener {
    final GoodsRegisterCategoryListFragment fragment;

    public GoodsRegisterRecentCategoryClickListener(GoodsRegisterCategoryListFragment goodsRegisterCategoryListFragment) {
        this.fragment = goodsRegisterCategoryListFragment;
    }

    @Override
    public final void onClick(View view) {
        // The icon view, not the tapped row, carries the Boolean selection tag, the is_highlighted
        // tag and the CategoryModel.
        View checkView = view.findViewById(R.id.category_child_selected_icon);
        if (((Boolean) checkView.getTag()).booleanValue()) {
            checkView.setSelected(false);
            checkView.setTag(Boolean.valueOf(false));
            GoodsRegisterCategoryListFragment.setSelectedCategory(this.fragment, new CategoryModel());
            if (GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment) != null) {
                GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment).setSelectedCategory(null);
                return;
            }
            return;
        }
        // The click is logged as selectfromrecentuse, and only when a category is being selected.
        ClickLogger.click("registeritem", "category", "selectfromrecentuse", true);
        if (GoodsRegisterCategoryListFragment.getSelectedView(this.fragment) != null) {
            GoodsRegisterCategoryListFragment.getSelectedView(this.fragment).setTag(Boolean.valueOf(false));
            GoodsRegisterCategoryListFragment.getSelectedView(this.fragment).setSelected(false);
        }
        checkView.setSelected(true);
        checkView.setTag(Boolean.valueOf(true));
        // Setting is_highlighted to true records that this selection came from the recent list,
        // which makes the full-list listener refresh the recent categories when the selection
        // later moves away.
        checkView.setTag(R.id.is_highlighted, true);
        // The category is read from the icon's tag stored under a string resource id used as the
        // key.
        GoodsRegisterCategoryListFragment.setSelectedCategory(this.fragment, (CategoryModel) checkView.getTag(R.string.goods_register_category_list_fragment_dispatch_visibility_2));
        if (GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment) != null) {
            // The adapter is told there is no selection, while the fragment keeps the chosen
            // category.
            GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment).setSelectedCategory(null);
        }
        GoodsRegisterCategoryListFragment.setSelectedView(this.fragment, checkView);
        // The adapter is notified only when it exists, a selected view is set, and that view's
        // is_highlighted tag is false.
        if (GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment) == null || GoodsRegisterCategoryListFragment.getSelectedView(this.fragment) == null || ((Boolean) GoodsRegisterCategoryListFragment.getSelectedView(this.fragment).getTag(R.id.is_highlighted)).booleanValue()) {
            return;
        }
        GoodsRegisterCategoryListFragment.getCategoryAdapter(this.fragment).notifyDataSetChanged();
    }
}
