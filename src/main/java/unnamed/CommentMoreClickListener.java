/*
 * Click handler for the row bound to a StoryEndCommentMoreHolder. It forwards the clicked view and
 * the item it was built with to the holder's item listener as a COMMENT_MORE event, and does
 * nothing while no listener is set.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndCommentMoreHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;

public final class CommentMoreClickListener implements View.OnClickListener
{
	final StoryEndCommentMoreHolder holder;
	final Object item;
	
	public CommentMoreClickListener(StoryEndCommentMoreHolder holder, Object item)
	{
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		if (holder.onHolderItemClickListener != null)
		{
			holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.COMMENT_MORE, item);
		}
	}
}
