/*
 * Finishes the activity that hosts the story end fragment once the API call succeeds; the response
 * data is not read, so any successful result closes the screen.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class StoryEndSendFinishListener extends SimpleOnApiResultListener
{
	final ShopStoryEndFragment fragment;

	public StoryEndSendFinishListener(ShopStoryEndFragment fragment,
			Activity activity, LoadingVisualizer visualizer)
	{
		super(activity, visualizer);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object data)
	{
		fragment.getActivity().finish();
	}
}
