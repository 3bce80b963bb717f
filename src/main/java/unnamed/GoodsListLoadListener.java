/*
 * Receives goods list API results for GoodsListFragment. A successful response goes to
 * handleResultData together with the request type given at construction. Network and unknown
 * errors first try the fragment's error view, and onFinally lets the fragment finish up after the
 * base class.
 */
package unnamed;

import com.linecorp.lineec.android.helper.ListMergeStrategy;
import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.goods.GoodsListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class GoodsListLoadListener extends SimpleOnApiResultListener {
    final GoodsListFragment fragment;
    /**
     * Fixed for each request; it tells handleResultData how to merge the returned page, for
     * example PREVIOUS.
     */
    final ListMergeStrategy.ListReqType type;

    public GoodsListLoadListener(GoodsListFragment goodsListFragment, Activity activity, LoadingVisualizer loadingVisualizer, ListMergeStrategy.ListReqType listReqType) {
        super(activity, loadingVisualizer);
        this.fragment = goodsListFragment;
        this.type = listReqType;
    }

    @Override
    public final void onSuccess(Object response) {
        GoodsListModelResponse goodsListModelResponse = (GoodsListModelResponse) response;
        this.fragment.handleResultData(goodsListModelResponse.result, this.type);
    }

    @Override
    protected final void onNetworkError(Exception exc) {
        // checkShowingErrorView returning true means the fragment handled the error, so the base
        // class handling is skipped.
        if (this.fragment.checkShowingErrorView(exc)) {
            return;
        }
        super.onNetworkError(exc);
    }

    @Override
    protected final void onUnknownError(Exception exc) {
        if (this.fragment.checkShowingErrorView(exc)) {
            return;
        }
        super.onUnknownError(exc);
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // Runs after super.onFinally, so the base class's cleanup happens before the fragment's.
        this.fragment.handleFinally();
    }
}
