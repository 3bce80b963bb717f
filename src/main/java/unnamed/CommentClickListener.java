/*
 * Click handler for a comment row that reports the click to the holder's item listener as a
 * COMMENT event carrying the commenter's name. Nothing happens while no listener is set.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndCommentHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;

public final class CommentClickListener implements View.OnClickListener
{
	final StoryEndCommentHolder holder;
	final boolean isAnonymous;
	final CommentModel comment;
	
	public CommentClickListener(StoryEndCommentHolder holder, boolean isAnonymous, CommentModel comment)
	{
		this.holder = holder;
		this.isAnonymous = isAnonymous;
		this.comment = comment;
	}

	@Override
	public final void onClick(View v)
	{
		if (holder.onHolderItemClickListener != null)
		{
			holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.COMMENT,
					isAnonymous ? "" : comment.user.name);
		}
	}
}
