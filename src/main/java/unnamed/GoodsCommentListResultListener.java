/*
 * Delivers a comment-list API result to its fragment. On success the response, request type and
 * load mode index go to onCommentListLoaded. onFinally stops the swipe-refresh spinner while the
 * fragment is still attached. Errors are left to the base class's defaults.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy;

public final class GoodsCommentListResultListener extends SimpleOnApiResultListener
{
    final ListMergeStrategy.ListReqType reqType;
    /**
     * Fills the same argument slot as the CommentLoadMode value that
     * GoodsCommentPostResultListener passes, the kind of value CommentLoadModeSwitch maps to a
     * case.
     */
    final int index;
    final GoodsCommentListFragment fragment;

    public GoodsCommentListResultListener(GoodsCommentListFragment gclf, final Activity activity, final LoadingVisualizer loadingVisualizer, final ListMergeStrategy.ListReqType reqType, final int index) {
        super(activity, loadingVisualizer);
        fragment = gclf;
        this.reqType = reqType;
        this.index = index;
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // Skips the spinner when getActivity() is null, that is, when the fragment is detached.
        if (this.fragment.getActivity() != null) {
            GoodsCommentListFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        }
    }

    @Override
    public final void onSuccess(final Object response) {
        final CommentListWithCountModelResponse commentListWithCountModelResponse = (CommentListWithCountModelResponse)response;
        // The cast above assumes a CommentListWithCountModelResponse; the fragment then merges it
        // according to reqType and index.
        GoodsCommentListFragment.onCommentListLoaded(this.fragment, commentListWithCountModelResponse, this.reqType, this.index);
    }
}
