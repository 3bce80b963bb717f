/*
 * Selects the last row of the story end list view for the comments load listener that posts it;
 * for example, 8 rows select position 7.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

final class StoryEndCommentsScrollRunnable implements Runnable
{
	final StoryEndCommentsLoadListener owner;

	StoryEndCommentsScrollRunnable(StoryEndCommentsLoadListener owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		ShopStoryEndFragment.getListView(owner.fragment).setSelection(
				ShopStoryEndFragment.getListView(owner.fragment).getAdapter().getCount() - 1);
	}
}
