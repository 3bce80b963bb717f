/*
 * Retries loading when the retry view is clicked by asking the shop story fragment for its story
 * info again.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryFragment;

public final class StoryRetryClickListener implements View.OnClickListener
{
	final ShopStoryFragment fragment;

	public StoryRetryClickListener(ShopStoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.getStoryInfo();
	}
}
