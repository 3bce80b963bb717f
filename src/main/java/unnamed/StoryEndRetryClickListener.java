/*
 * Reloads the story end comments when the retry view is clicked; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

public final class StoryEndRetryClickListener implements
		android.view.View.OnClickListener
{
	final ShopStoryEndFragment fragment;

	public StoryEndRetryClickListener(ShopStoryEndFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		ShopStoryEndFragment.reloadComments(fragment);
	}
}
