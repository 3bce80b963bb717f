/*
 * Long-press handler for a comment row that passes the whole comment model to the holder's item
 * listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndCommentHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;

public final class CommentLongClickListener implements View.OnLongClickListener
{
	final StoryEndCommentHolder holder;
	final CommentModel comment;
	
	public CommentLongClickListener(StoryEndCommentHolder holder, CommentModel comment)
	{
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		boolean eventConsumed = false;
		if (holder.onHolderItemClickListener != null)
		{
			holder.onHolderItemClickListener.onLongClickHolderItem(v, StoryEndViewType.COMMENT, comment);
			eventConsumed = true;
		}
		// True only when a listener took the event; with none set, false lets the view go on with
		// its normal handling of the press.
		return eventConsumed;
	}
}
