/*
 * Forwards a click on a blinded comment to the holder's item click listener, tagged COMMENT_BLIND
 * and carrying the bound comment model.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndBlindCommentHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;

public final class StoryEndBlindCommentClickListener implements View.OnClickListener {
    final StoryEndBlindCommentHolder holder;
    final CommentModel model;

    public StoryEndBlindCommentClickListener(StoryEndBlindCommentHolder holder, CommentModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The listener is read at click time, so one assigned after binding still gets the click.
        // A null listener drops it.
        if (this.holder.onHolderItemClickListener != null) {
            this.holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.COMMENT_BLIND, this.model);
        }
    }
}
