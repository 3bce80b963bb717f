/*
 * Applies a successful like toggle to the story end screen. It flips the story's liked flag, takes
 * the like count from the server's value and updates the current user's entry in the list of
 * likers. It then hands the story to the adapter and redraws.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.IntegerModelResponse;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class StoryEndLikeToggleListener extends SimpleOnApiResultListener
{
	final ShopStoryEndFragment fragment;
	final StoryModel model;

	public StoryEndLikeToggleListener(ShopStoryEndFragment fragment,
			Activity activity, LoadingVisualizer visualizer, StoryModel model)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		this.model = model;
	}

	@Override
	public void onSuccess(Object data)
	{
		IntegerModelResponse response = (IntegerModelResponse) data;
		model.liked = !model.liked;
		model.likeCount = response.result.value;
		// The flag is tested after the flip, so a story that has just become liked gains the
		// current user, and one just unliked loses them.
		if (model.liked)
		{
			model.likeUsers.add(StaticInfoHolder.getMyInfo());
		} else
		{
			model.likeUsers.remove(StaticInfoHolder.getMyInfo());
		}

		ShopStoryEndFragment.getAdapter(fragment).setContent(model);
		ShopStoryEndFragment.getAdapter(fragment).notifyDataSetChanged();
	}
}
