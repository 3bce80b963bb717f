/*
 * Opens the sort-order popup for a goods-list fragment, anchored to its sort spinner and filled
 * from its sort adapter. It reuses the category popup's divider drawable and hands taps to
 * CategoryGoodsSortItemClickListener, which reaches the fragment through this object.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class CategoryGoodsSortMenuListener implements View.OnClickListener {
	final CategoryFilteredGoodsListFragment fragment;
	
	public CategoryGoodsSortMenuListener(CategoryFilteredGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onClick(View view) {
      // A new popup is built on each click, so no popup state carries over between clicks.
      MenuPopupHelper localMenuPopupHelper = new MenuPopupHelper(this.fragment.getActivity(), CategoryFilteredGoodsListFragment.getSortSpinner(this.fragment));
      localMenuPopupHelper.setAdapter(CategoryFilteredGoodsListFragment.getSortAdapter(this.fragment));
      localMenuPopupHelper.setDivider(this.fragment.getResources().getDrawable(R.drawable.category_goods_category_menu_listener_on_click));
      localMenuPopupHelper.setOnItemClickListener(new CategoryGoodsSortItemClickListener(this));
      localMenuPopupHelper.show();
    }
}
