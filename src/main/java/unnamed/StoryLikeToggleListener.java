/*
 * Applies a successful like toggle on the shop story list: it flips the story's liked flag,
 * replaces its like count with the server's value and redraws the list.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.IntegerModelResponse;
import com.linecorp.lineec.android.data.model.shop.StoryModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class StoryLikeToggleListener extends SimpleOnApiResultListener
{
	final ShopStoryFragment fragment;
	final StoryModel story;

	public StoryLikeToggleListener(ShopStoryFragment fragment,
			Activity activity, LoadingVisualizer visualizer, StoryModel story)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		this.story = story;
	}

	@Override
	public void onSuccess(Object data)
	{
		IntegerModelResponse response = (IntegerModelResponse) data;
		// The flag is flipped locally while the count comes from the server; for example, a result
		// value of 12 sets likeCount to 12, whatever it was before.
		story.liked = !(story.liked);
		story.likeCount = response.result.value;
		ShopStoryFragment.getAdapter(fragment).notifyDataSetChanged();
	}
}
