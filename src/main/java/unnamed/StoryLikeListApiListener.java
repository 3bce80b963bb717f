/*
 * Handles the like-list API call for StoryLikeListFragment. A non-null response goes to the
 * fragment with the request type. onFinally, after base cleanup, hides the loading footer and
 * stops the swipe refresh.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.StoryLikeListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.LikeListWithCountModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class StoryLikeListApiListener extends SimpleOnApiResultListener {
    final StoryLikeListFragment fragment;
    final ListReqType reqType;

    public StoryLikeListApiListener(StoryLikeListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, ListReqType type) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
        this.reqType = type;
    }

    @Override
    public final void onSuccess(Object data) {
        LikeListWithCountModelResponse likeListModelResponse = (LikeListWithCountModelResponse) data;
        // A null response is ignored; casting null does not throw.
        if (likeListModelResponse != null) {
            StoryLikeListFragment.onLikesLoaded(this.fragment, likeListModelResponse, this.reqType);
        }
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // Skipped once the fragment is detached, when getActivity() returns null.
        if (this.fragment.getActivity() != null) {
            // Runs on success and failure alike, undoing the footer shown by
            // StoryLikeLastItemListener.
            StoryLikeListFragment.getLikeListView(this.fragment).hideFooterView();
            StoryLikeListFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        }
    }
}
