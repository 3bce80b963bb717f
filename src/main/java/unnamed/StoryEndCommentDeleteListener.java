/*
 * Handles a successful comment delete on the story end screen by removing the comment from the
 * fragment, keyed by the storyId given at construction; the result payload itself is not read.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class StoryEndCommentDeleteListener extends
		SimpleOnApiResultListener
{
	final ShopStoryEndFragment fragment;
	final long storyId;
	final StoryEndViewType viewType;

	public StoryEndCommentDeleteListener(ShopStoryEndFragment fragment,
			Activity activity, LoadingVisualizer visualizer, long storyId,
			StoryEndViewType viewType)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		this.storyId = storyId;
		this.viewType = viewType;
	}

	@Override
	public void onSuccess(Object data)
	{
		// Errors are not overridden here, so they go to the SimpleOnApiResultListener handlers.
		ShopStoryEndFragment.removeComment(fragment, storyId);
	}
}
