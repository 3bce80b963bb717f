/*
 * On a click, builds a popup menu anchored to the fragment's category spinner, fills it from the
 * fragment's category adapter with the popup divider, and shows it. Choices go to a
 * CategoryMenuItemClickListener, which holds this listener to reach the same fragment.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class CategoryMenuClickListener implements View.OnClickListener {
    final SearchCategoryFilteredShopListFragment fragment;

    public CategoryMenuClickListener(SearchCategoryFilteredShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MenuPopupHelper menuPopup = new MenuPopupHelper(fragment.getActivity(), SearchCategoryFilteredShopListFragment.getCategorySpinner(fragment));
        menuPopup.setAdapter(SearchCategoryFilteredShopListFragment.getCategoryAdapter(fragment));
        menuPopup.setDivider(fragment.getResources().getDrawable(R.drawable.popup_divider));
        // A new popup and item listener are created on every click; nothing is kept between
        // clicks.
        menuPopup.setOnItemClickListener(new CategoryMenuItemClickListener(this));
        menuPopup.show();
    }
}
