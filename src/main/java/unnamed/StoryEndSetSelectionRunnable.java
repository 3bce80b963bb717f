/*
 * Selects a fixed position on the story end list view when run; the position is captured at
 * construction, so later changes to the list do not alter it.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;

public final class StoryEndSetSelectionRunnable implements Runnable
{
	final ShopStoryEndFragment fragment;
	final int position;

	public StoryEndSetSelectionRunnable(ShopStoryEndFragment fragment,
			int position)
	{
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run()
	{
		ShopStoryEndFragment.getListView(fragment).setSelection(position);
	}
}
