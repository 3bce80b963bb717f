/*
 * Receives the API result of a story list request for followed shops. A non-null success response
 * has its result body and request type handed to handleStoryResult. Network errors go to
 * handleStoryError and unknown errors to handleStoryLoadError. Each falls back to base handling
 * when it returns false. onFinally calls resetStoryList.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.follow.FollowShopStoryFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.StoryListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy;

public final class FollowShopStoryResultListener extends SimpleOnApiResultListener
{
    final ListMergeStrategy.ListReqType reqType;
    final FollowShopStoryFragment fragment;

    public FollowShopStoryResultListener(FollowShopStoryFragment fssf, final Activity activity, final LoadingVisualizer loadingVisualizer, final ListMergeStrategy.ListReqType reqType) {
        super(activity, loadingVisualizer);
        fragment = fssf;
        this.reqType = reqType;
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // Unlike the shop list listener, this runs with no check that the fragment is still
        // attached to an activity.
        FollowShopStoryFragment.resetStoryList(this.fragment);
    }

    @Override
    public final void onSuccess(final Object response) {
        final StoryListModelResponse storyListModelResponse = (StoryListModelResponse)response;
        // A null response is ignored here, so no story result is handed to the fragment.
        if (storyListModelResponse != null) {
            FollowShopStoryFragment.handleStoryResult(this.fragment, storyListModelResponse.result, this.reqType);
        }
    }
    @Override
    protected final void onNetworkError(final Exception ex) {
        // Network errors use handleStoryError; a true return means the fragment handled it and the
        // base handling is skipped.
        if (!FollowShopStoryFragment.handleStoryError(this.fragment, ex)) {
            super.onNetworkError(ex);
        }
    }

    @Override
    protected final void onUnknownError(final Exception ex) {
        // Unknown errors use a different fragment method, handleStoryLoadError, with the same
        // true-means-handled rule.
        if (!FollowShopStoryFragment.handleStoryLoadError(this.fragment, ex)) {
            super.onUnknownError(ex);
        }
    }
}
