/*
 * On a click, opens a popup menu anchored to the fragment's sort spinner, listing sort orders from
 * the fragment's sort adapter with the popup divider. Choices go to a SortMenuItemClickListener,
 * which reaches the fragment through this listener.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class SortMenuClickListener implements View.OnClickListener {
    final SearchCategoryFilteredShopListFragment fragment;

    public SortMenuClickListener(SearchCategoryFilteredShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MenuPopupHelper menuPopup = new MenuPopupHelper(fragment.getActivity(), SearchCategoryFilteredShopListFragment.getSortSpinner(fragment));
        menuPopup.setAdapter(SearchCategoryFilteredShopListFragment.getSortAdapter(fragment));
        menuPopup.setDivider(fragment.getResources().getDrawable(R.drawable.popup_divider));
        menuPopup.setOnItemClickListener(new SortMenuItemClickListener(this));
        // A new popup is built and shown on every click.
        menuPopup.show();
    }
}
