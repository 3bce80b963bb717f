/*
 * Handles the shop list search response for the category-filtered search fragment. Every success
 * clears the search activity's first-search flag. When at least one shop came back, the activity
 * also switches to the tab at index 1.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredGoodsListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class SearchCategoryShopListListener extends SimpleOnApiResultListener {
    final SearchCategoryFilteredGoodsListFragment fragment;

    public SearchCategoryShopListListener(SearchCategoryFilteredGoodsListFragment fragment, Activity activity, LoadingVisualizer visualizer) {
        super(activity, visualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object responseModel) {
        ShopListModelResponse response = (ShopListModelResponse) responseModel;
        this.fragment.getSearchActivity().setFirstSearchingFlag(false);
        // response.result must be non-null. An empty result leaves the current tab selected.
        if (!response.result.isEmpty()) {
            this.fragment.getSearchActivity().selectTab(1);
        }
    }
}
