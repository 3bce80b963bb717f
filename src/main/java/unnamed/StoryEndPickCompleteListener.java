/*
 * Redraws the story end list when a pick request finishes, whether or not it succeeded and
 * whatever the count; it does nothing while the adapter is null.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

public final class StoryEndPickCompleteListener implements
		OnPickCompleteListener
{
	final ShopStoryEndFragment fragment;

	public StoryEndPickCompleteListener(ShopStoryEndFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPickComplete(boolean success, int pickCount)
	{
		if (ShopStoryEndFragment.getAdapter(fragment) != null)
		{
			ShopStoryEndFragment.getAdapter(fragment).notifyDataSetChanged();
		}
	}
}
