/*
 * Acts on the option picked in a comment's action dialog on the goods detail screen. The current
 * user's own comment is deleted after a delete click is logged. Any other comment logs a report
 * click and is sent to reportComment with its text and id. The which index is not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsEndCommentActionListener implements DialogInterface.OnClickListener
{
    final CommentModel comment;
    final GoodsEndFragment fragment;

    public GoodsEndCommentActionListener(GoodsEndFragment gef, CommentModel commentModel) {
        fragment = gef;
        comment = commentModel;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Authorship is decided by equals between the comment's user and the signed-in user's
        // info.
        if (this.comment.user.equals(StaticInfoHolder.getMyInfo())) {
            // Unlike the comment list dialog, the delete log flag is always true here, with no
            // shop check.
            ClickLogger.click("itemend", "comments", "deletecomment", true);
            // The goods id comes from the fragment's current model.
            GoodsEndFragment.requestDeleteComment(this.fragment, GoodsEndFragment.getModel(this.fragment).id, this.comment.id);
        }
        else {
            ClickLogger.click("itemend", "comments", "report");
            GoodsEndFragment.reportComment(this.fragment, this.comment.text, this.comment.id);
        }
    }
}
