/*
 * Moves the story end list view to its final row: the position is the adapter's count minus one,
 * so a list of 5 rows selects position 4.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

public final class StoryEndScrollToLastItemRunnable implements Runnable
{
	final ShopStoryEndFragment fragment;

	public StoryEndScrollToLastItemRunnable(ShopStoryEndFragment fragment)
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
