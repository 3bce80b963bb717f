/*
 * Click handler for a photo row. It forwards the clicked view and its item to the holder's item
 * listener as a PHOTO event, and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndPhotoHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;

public final class StoryEndPhotoClickListener implements View.OnClickListener
{
	final StoryEndPhotoHolder holder;
	final Object item;
	
	public StoryEndPhotoClickListener(StoryEndPhotoHolder holder, Object item)
	{
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		if (holder.onHolderItemClickListener != null)
		{
			holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.PHOTO, item);
		}
	}
}
