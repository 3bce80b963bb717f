/*
 * Makes a retry control reload the category-filtered shop list by calling the fragment's static
 * reload on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;

public final class ShopListRetryClickListener implements View.OnClickListener {
    final SearchCategoryFilteredShopListFragment fragment;

    public ShopListRetryClickListener(SearchCategoryFilteredShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SearchCategoryFilteredShopListFragment.reload(this.fragment);
    }
}
