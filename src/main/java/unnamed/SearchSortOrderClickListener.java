/*
 * Opens the sort order popup for the search results when its view is clicked. Each click builds a
 * new popup anchored on the fragment's sort spinner and fills it from the sort adapter. The item
 * listener receives this listener so that it can reach the fragment.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class SearchSortOrderClickListener implements View.OnClickListener {

    final SearchCategoryFilteredGoodsListFragment fragment;

    public SearchSortOrderClickListener(SearchCategoryFilteredGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MenuPopupHelper menuHelper = new MenuPopupHelper(this.fragment.getActivity(), SearchCategoryFilteredGoodsListFragment.getSortSpinner(fragment));
        menuHelper.setAdapter(SearchCategoryFilteredGoodsListFragment.getSortAdapter(fragment));
        menuHelper.setDivider(this.fragment.getResources().getDrawable(R.drawable.shape_border_search));
        // SearchSortOrderItemClickListener reads the chosen order from this same sort adapter by
        // position.
        menuHelper.setOnItemClickListener(new SearchSortOrderItemClickListener(this));
        menuHelper.show();
    }
}
