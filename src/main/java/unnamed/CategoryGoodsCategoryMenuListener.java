/*
 * Opens the category popup menu for a goods-list fragment when its category control is clicked.
 * The popup is anchored to the fragment's category spinner and lists the navigation adapter's
 * entries. Taps go to CategoryGoodsCategoryItemClickListener, which reaches the fragment through
 * this listener's field.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class CategoryGoodsCategoryMenuListener implements View.OnClickListener {
	final CategoryFilteredGoodsListFragment fragment;
	
	public CategoryGoodsCategoryMenuListener(CategoryFilteredGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onClick(View view) {
      MenuPopupHelper localMenuPopupHelper = new MenuPopupHelper(this.fragment.getActivity(), CategoryFilteredGoodsListFragment.getCategorySpinner(this.fragment));
      localMenuPopupHelper.setAdapter(CategoryFilteredGoodsListFragment.getNavigationAdapter(this.fragment));
      localMenuPopupHelper.setDivider(this.fragment.getResources().getDrawable(R.drawable.category_goods_category_menu_listener_on_click));
      // The item listener keeps this object to reach fragment, so that field has to stay set while
      // the popup is open.
      localMenuPopupHelper.setOnItemClickListener(new CategoryGoodsCategoryItemClickListener(this));
      localMenuPopupHelper.show();
    }
}
