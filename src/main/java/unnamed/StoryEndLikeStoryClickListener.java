/*
 * Click handler in a like row that forwards the story model to the holder's item listener as a
 * LIKE event.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndLikeHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

public final class StoryEndLikeStoryClickListener implements View.OnClickListener
{
	final StoryEndLikeHolder holder;
	final StoryModel story;
	
	public StoryEndLikeStoryClickListener(StoryEndLikeHolder holder, StoryModel story)
	{
		this.holder = holder;
		this.story = story;
	}

	@Override
	public final void onClick(View v)
	{
		// The holder's base view is passed rather than the clicked view. There is no null check,
		// so the listener must already be set.
		holder.onHolderItemClickListener.onClickHolderItem(holder.baseView, StoryEndViewType.LIKE, story);
	}
}
