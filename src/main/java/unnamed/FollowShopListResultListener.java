/*
 * Receives the API result of a followed-shop list request for its fragment. On success it passes
 * the favorite and followed shop lists, with the request type, to the fragment to merge. Network
 * and unknown errors are first offered to the fragment's showErrorIfEmpty, and the base class's
 * default handling runs only when that returns false. onFinally stops the pull-to-refresh spinner
 * while the fragment is still attached.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.FollowShopListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy;

public final class FollowShopListResultListener extends SimpleOnApiResultListener
{
    /**
     * Request type fixed by the caller when the request is made; it is passed through unchanged so
     * the fragment can tell how to merge the result.
     */
    final ListMergeStrategy.ListReqType reqType;
    final FollowShopListFragment fragment;

    public FollowShopListResultListener(final FollowShopListFragment fragment, final Activity activity, final LoadingVisualizer loadingVisualizer, final ListMergeStrategy.ListReqType reqType) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
        this.reqType = reqType;
    }

    @Override
    public final void onFinally() {
        // The base class's onFinally runs before the spinner is reset.
        super.onFinally();
        // A null activity means the fragment is detached, so its swipe layout is not touched.
        if (this.fragment.getActivity() != null) {
            FollowShopListFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        }
    }

    @Override
    public final void onSuccess(final Object response) {
        // The cast assumes the response is a FollowShopListModelResponse; any other type throws
        // ClassCastException.
        final FollowShopListModelResponse followShopListModelResponse = (FollowShopListModelResponse)response;
        // Favorite and followed shops are passed separately, with the request type, for the
        // fragment to merge.
        this.fragment.applyMergedList(followShopListModelResponse.result.favoriteShops, followShopListModelResponse.result.followedShops, this.reqType);
    }

    @Override
    protected final void onNetworkError(final Exception ex) {
        // A true result means the fragment has shown the error itself, so the base class's error
        // handling is skipped.
        if (!FollowShopListFragment.showErrorIfEmpty(this.fragment, ex)) {
            super.onNetworkError(ex);
        }
    }

    @Override
    protected final void onUnknownError(final Exception ex) {
        // Unknown errors take the same path as network errors, through the same fragment method.
        if (!FollowShopListFragment.showErrorIfEmpty(this.fragment, ex)) {
            super.onUnknownError(ex);
        }
    }
}
