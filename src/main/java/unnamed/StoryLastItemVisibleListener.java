/*
 * Loads the next page of shop stories when the list's last item comes into view, showing the
 * footer first; nothing happens if the list view is null or reports no more data.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class StoryLastItemVisibleListener implements
		OnLastItemVisibleListener
{
	final ShopStoryFragment fragment;

	public StoryLastItemVisibleListener(ShopStoryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible()
	{
		if (fragment.storyListView != null
				&& fragment.storyListView.isMoreDataExist())
		{
			fragment.storyListView.showFooterView();
			ShopStoryFragment.loadNextStories(fragment);
		}
	}
}
