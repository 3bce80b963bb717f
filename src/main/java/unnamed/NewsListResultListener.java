/*
 * Handles the result of a news list request. On success it casts the response to
 * NewsListModelResponse and hands its result, with the stored request type, to the fragment's
 * applyLoadedData. Network and unknown errors go first to the fragment's handleLoadError and reach
 * the base handling only when that returns false. onFinally stops the swipe-refresh indicator
 * after the base finally step.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.news.NewsListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.news.NewsListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class NewsListResultListener extends SimpleOnApiResultListener {
    final NewsListFragment fragment;
    /**
     * Captured at construction and passed to applyLoadedData, so one listener class serves
     * REFRESH, ENTIRE, FOOTER and DIRECTION_P loads.
     */
    NewsRequestType requestType;

    public NewsListResultListener(NewsListFragment newsListFragment, Activity activity, LoadingVisualizer loadingVisualizer, NewsRequestType newsRequestType) {
        super(activity, loadingVisualizer);
        this.fragment = newsListFragment;
        this.requestType = newsRequestType;
    }

    @Override
    public final void onSuccess(Object result) {
        NewsListModelResponse newsListModelResponse = (NewsListModelResponse) result;
        NewsListFragment.applyLoadedData(this.fragment, newsListModelResponse.result, this.requestType);
    }

    @Override
    protected final void onNetworkError(Exception e) {
        // A true return from handleLoadError means the fragment dealt with the error, so the base
        // error handling is skipped.
        if (!NewsListFragment.handleLoadError(this.fragment, e)) {
            super.onNetworkError(e);
        }
    }

    @Override
    protected final void onUnknownError(Exception e) {
        if (!NewsListFragment.handleLoadError(this.fragment, e)) {
            super.onUnknownError(e);
        }
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // When the fragment has no activity, getActivity() returns null and the swipe view is left
        // alone.
        if (this.fragment.getActivity() != null) {
            NewsListFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
        }
    }
}
