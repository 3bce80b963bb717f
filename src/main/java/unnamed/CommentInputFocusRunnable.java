/*
 * Puts the comment box into typing mode. It focuses the fragment's comment edit text and asks the
 * input method service to show the soft keyboard for it. Then it posts the fragment's
 * scroll-to-bottom task on the list view to run 500 ms later.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;

public final class CommentInputFocusRunnable implements Runnable
{
    final GoodsCommentListFragment fragment;

    public CommentInputFocusRunnable(GoodsCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        GoodsCommentListFragment.getCommentEditText(fragment).requestFocus();
        // "input_method" is the Context.INPUT_METHOD_SERVICE name, and flag 1 passed below is
        // InputMethodManager.SHOW_IMPLICIT.
        final InputMethodManager inputMethodManager = (InputMethodManager)ApplicationKeeper.getApplication().getSystemService("input_method");
        inputMethodManager.showSoftInput(GoodsCommentListFragment.getCommentEditText(fragment), 1);
        // The scroll is not run now: it is posted with a 500 ms delay, so it runs on the list
        // view's thread after the keyboard request has been made.
        GoodsCommentListFragment.getListView(fragment).postDelayed(GoodsCommentListFragment.getScrollToBottomTask(fragment), 500L);
    }
}
