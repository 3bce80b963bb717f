/*
 * Click handler in a like row that forwards a user model to the holder's item listener as a LIKE
 * event.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndLikeHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.user.UserModel;

public final class StoryEndLikeUserClickListener implements View.OnClickListener
{
	final StoryEndLikeHolder holder;
	final UserModel user;
	
	public StoryEndLikeUserClickListener(StoryEndLikeHolder holder, UserModel user)
	{
		this.holder = holder;
		this.user = user;
	}

	@Override
	public final void onClick(View v)
	{
		// The holder's base view is passed, as for a story click, so the receiver tells user from
		// story by the object's class.
		holder.onHolderItemClickListener.onClickHolderItem(holder.baseView, StoryEndViewType.LIKE, user);
	}
}
