/*
 * Receives the result of a shop list request made by the category-filtered shop search fragment.
 * On success, the result list and the request type fixed at construction go to the fragment's
 * onListLoaded. Network and unknown errors go first to the fragment's own error view, and
 * onFinally stops the footer and pull-to-refresh indicators while the fragment is attached.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class ShopListResultListener extends SimpleOnApiResultListener {
    final SearchCategoryFilteredShopListFragment fragment;
    /**
     * Passed back unchanged to onListLoaded together with the response.
     */
    final ListReqType listReqType;

    public ShopListResultListener(SearchCategoryFilteredShopListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer,
            ListReqType listReqType) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
        this.listReqType = listReqType;
    }

    @Override
    public final void onSuccess(Object response) {
        ShopListModelResponse sr = (ShopListModelResponse) response;
        SearchCategoryFilteredShopListFragment.onListLoaded(this.fragment, sr.result, this.listReqType);
    }

    @Override
    protected final void onNetworkError(Exception e) {
        // When checkShowingErrorView returns true, the fragment has handled the error and the base
        // class's default handling is skipped.
        if (!this.fragment.checkShowingErrorView(e)) {
            super.onNetworkError(e);
        }
    }

    @Override
    protected final void onUnknownError(Exception e) {
        if (!this.fragment.checkShowingErrorView(e)) {
            super.onUnknownError(e);
        }
    }

    @Override
    public final void onFinally() {
        // Base cleanup runs first. The view calls are guarded because getActivity returns null
        // once the fragment is detached, for example when the response arrives late.
        super.onFinally();
        if (this.fragment.getActivity() != null) {
            SearchCategoryFilteredShopListFragment.getListView(this.fragment).hideFooterView();
            SearchCategoryFilteredShopListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
        }
    }
}
