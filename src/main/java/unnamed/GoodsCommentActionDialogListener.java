/*
 * Acts on the option picked in a comment's action dialog in the comment list. The decision rests
 * only on who wrote the comment; the which index is not read. The current user's own comment is
 * deleted from this goods item after a delete click is logged. Any other comment logs a report
 * click and opens the report screen with the comment's text and id.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.goods.GoodsCommentListFragment;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsCommentActionDialogListener implements DialogInterface.OnClickListener
{
    final CommentModel comment;
    final GoodsCommentListFragment fragment;

    public GoodsCommentActionDialogListener(GoodsCommentListFragment gclf, CommentModel commentModel) {
        fragment = gclf;
        comment = commentModel;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Compares the comment's user model with the signed-in user's info through equals, so
        // comment.user must not be null.
        if (this.comment.user.equals(StaticInfoHolder.getMyInfo())) {
            boolean myShop;
            final GoodsCommentListFragment fragment = this.fragment;
            // With no shop loaded, the log flag is false and isMyShop is not called.
            if (GoodsCommentListFragment.getShop(fragment) == null) {
                myShop = false;
            }
            else {
                myShop = StaticInfoHolder.isMyShop(GoodsCommentListFragment.getShop(fragment).id);
            }
            // The final flag records whether the goods' shop belongs to the current user.
            ClickLogger.click("itemend", "commentslist", "deletecomment", myShop);
            // Deletion needs both the fragment's goods id and the comment id.
            GoodsCommentListFragment.deleteComment(this.fragment, GoodsCommentListFragment.getGoodsId(this.fragment), this.comment.id);
        }
        else {
            ClickLogger.click("itemend", "comments", "report");
            GoodsCommentListFragment.startReportActivity(this.fragment, this.comment.text, this.comment.id);
        }
    }
}
