/*
 * Merges a page of comments into the story end screen after a refresh or paging request, using the
 * request type given at construction, and stops the pull-to-refresh indicator when the call ends.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class StoryEndRefreshListener extends SimpleOnApiResultListener
{
	final ShopStoryEndFragment fragment;
	final ListReqType type;

	public StoryEndRefreshListener(ShopStoryEndFragment fragment,
			Activity activity, LoadingVisualizer visualizer, ListReqType type)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onSuccess(Object data)
	{
		CommentListWithCountModelResponse response = (CommentListWithCountModelResponse) data;
		ShopStoryEndFragment.applyCommentPage(fragment,
				ShopStoryEndFragment.getStory(fragment), response.result, type, true);
	}

	@Override
	public void onFinally()
	{
		super.onFinally();

		// The getActivity check means the refresh layout is touched only while the fragment is
		// attached.
		if (fragment.getActivity() != null)
		{
			ShopStoryEndFragment.getRefreshLayout(fragment).setRefreshing(false);
		}
	}
}
