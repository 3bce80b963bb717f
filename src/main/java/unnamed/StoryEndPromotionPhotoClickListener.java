/*
 * Click handler for a promotion photo row. It forwards the clicked view and its item to the
 * holder's item listener as a PHOTO event, and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndPromotionPhotoHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;

public final class StoryEndPromotionPhotoClickListener implements View.OnClickListener
{
	final StoryEndPromotionPhotoHolder holder;
	final Object item;
	
	public StoryEndPromotionPhotoClickListener(StoryEndPromotionPhotoHolder holder, Object item)
	{
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		if (holder.onHolderItemClickListener != null)
		{
			// The same PHOTO type is used as for plain photo rows, so only the item and view
			// passed tell the two apart.
			holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.PHOTO, item);
		}
	}
}
