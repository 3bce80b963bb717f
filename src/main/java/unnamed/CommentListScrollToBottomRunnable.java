/*
 * Scrolls the fragment's comment list to its last row by selecting position count - 1 of the
 * list's adapter.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;

public final class CommentListScrollToBottomRunnable implements Runnable
{
    final GoodsCommentListFragment fragment;

    public CommentListScrollToBottomRunnable(GoodsCommentListFragment gclf) {
        fragment = gclf;
    }

    @Override
    public final void run() {
        // The adapter count is read when the task runs, not when it is built, so a list of 10 rows
        // selects position 9.
        GoodsCommentListFragment.getListView(this.fragment).setSelection(GoodsCommentListFragment.getListView(fragment).getAdapter().getCount() - 1);
    }
}
