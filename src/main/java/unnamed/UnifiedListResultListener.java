/*
 * Receives a unified search response. On success, the result and the request type fixed at
 * construction go to the fragment's applySearchResult. Network and unknown errors reach the base
 * handling only when the fragment does not show its own error view. onFinally hides the footer and
 * stops pull-to-refresh while the fragment has an activity.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.search.SearchUnifiedListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.search.SearchUnifiedResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class UnifiedListResultListener extends SimpleOnApiResultListener {
    final SearchUnifiedListFragment fragment;
    final ListReqType listReqType;

    public UnifiedListResultListener(SearchUnifiedListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer,
            ListReqType listReqType) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
        this.listReqType = listReqType;
    }

    @Override
    public final void onSuccess(Object objSearchResponse) {
        // The response is cast and dereferenced without a null check, so onSuccess expects a
        // non-null SearchUnifiedResponse.
        SearchUnifiedResponse sr = (SearchUnifiedResponse) objSearchResponse;
        SearchUnifiedListFragment.applySearchResult(this.fragment, sr.result, this.listReqType);
    }

    @Override
    protected final void onNetworkError(Exception e) {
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
        super.onFinally();
        // getActivity is null after the fragment is detached; this check keeps a late response
        // from touching the list and refresh views then.
        if (this.fragment.getActivity() != null) {
            SearchUnifiedListFragment.getListView(this.fragment).hideFooterView();
            SearchUnifiedListFragment.getRefreshLayout(this.fragment).setRefreshing(false);
        }
    }
}
