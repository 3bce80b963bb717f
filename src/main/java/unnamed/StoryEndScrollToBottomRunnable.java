/*
 * Selects the last row of the story end list view when run, counting rows through the list's
 * adapter; with 20 rows, it selects position 19.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

public final class StoryEndScrollToBottomRunnable implements Runnable
{
	final ShopStoryEndFragment fragment;

	public StoryEndScrollToBottomRunnable(ShopStoryEndFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		ShopStoryEndFragment.getListView(fragment).setSelection(
				ShopStoryEndFragment.getListView(fragment).getAdapter().getCount() - 1);
	}
}
