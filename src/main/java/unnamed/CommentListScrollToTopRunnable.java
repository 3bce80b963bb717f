/*
 * Jumps the fragment's comment list back to its first row by selecting position 0 on its list
 * view.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;

public final class CommentListScrollToTopRunnable implements Runnable
{
    final GoodsCommentListFragment fragment;

    public CommentListScrollToTopRunnable(GoodsCommentListFragment gclf) {
        fragment = gclf;
    }

    @Override
    public final void run() {
        // The list view is fetched from the fragment on each run rather than held.
        GoodsCommentListFragment.getListView(this.fragment).setSelection(0);
    }
}
