/*
 * Handles the result of a story delete request on the shop story list. When the success flag is
 * set, it drops the story from the list model and redraws; in every case it then asks the fragment
 * to reload the story info.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModel;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class StoryDeleteListener extends SimpleOnApiResultListener
{
	final ShopStoryFragment fragment;
	final StoryModel story;

	public StoryDeleteListener(ShopStoryFragment fragment, Activity activity,
			LoadingVisualizer visualizer, StoryModel story)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		this.story = story;
	}

	@Override
	public void onSuccess(Object data)
	{
		BooleanModelResponse response = (BooleanModelResponse) data;
		BooleanModel result = response.result;
		if (result.success)
		{
			ShopStoryFragment.getStoryListModel(fragment).items.remove(story);
			ShopStoryFragment.getAdapter(fragment).notifyDataSetChanged();
		}

		// This runs whether or not the delete succeeded, so the shown info is fetched again either
		// way.
		fragment.getStoryInfo();
	}
}
