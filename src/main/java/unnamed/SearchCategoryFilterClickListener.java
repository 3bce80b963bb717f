/*
 * Opens the category filter popup for the search results when its view is clicked. Each click
 * builds a new MenuPopupHelper anchored on the fragment's category spinner and fills it from the
 * category adapter. The popup's item listener holds this listener so that it can reach the
 * fragment.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;

public final class SearchCategoryFilterClickListener implements View.OnClickListener {

    final SearchCategoryFilteredGoodsListFragment fragment;

    public SearchCategoryFilterClickListener(SearchCategoryFilteredGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MenuPopupHelper menuHelper = new MenuPopupHelper(this.fragment.getActivity(), SearchCategoryFilteredGoodsListFragment.getCategorySpinner(fragment));
        // The popup shows the same adapter that SearchCategoryItemClickListener later reads by
        // position, so the clicked position maps back to the category that was shown.
        menuHelper.setAdapter(SearchCategoryFilteredGoodsListFragment.getCategoryAdapter(fragment));
        menuHelper.setDivider(this.fragment.getResources().getDrawable(R.drawable.shape_border_search));
        menuHelper.setOnItemClickListener(new SearchCategoryItemClickListener(this));
        menuHelper.show();
    }
}
