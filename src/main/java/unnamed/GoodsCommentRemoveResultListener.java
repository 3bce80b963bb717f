/*
 * After the server confirms a comment deletion, removes the comment whose id is targetId from the
 * fragment's list.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class GoodsCommentRemoveResultListener extends SimpleOnApiResultListener
{
    /**
     * Id of the comment to drop, fixed at construction; the response body is never read.
     */
    final long targetId;
    final GoodsCommentListFragment fragment;

    public GoodsCommentRemoveResultListener(final GoodsCommentListFragment fragment, final Activity activity, final LoadingVisualizer loadingVisualizer, final long targetId) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
        this.targetId = targetId;
    }

    @Override
    public final void onSuccess(final Object response) {
        // Runs only on success; on an error the base class handles it and the list is left as it
        // was.
        GoodsCommentListFragment.removeComment(this.fragment, this.targetId);
    }
}
