/*
 * Handles the story load result for the story end screen and routes each outcome to a view state.
 * On success it sets the story and theme. A blocked story gets a not-found view; otherwise content
 * is enabled, the comment list is rebuilt from the story's embedded comments, a scroll is arranged
 * and the owner flag is set. A STORY_NOT_FOUND server error also gets the not-found view, network
 * and unknown errors go to the fragment first, and onFinally stops the refresh spinner.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModel;
import com.linecorp.lineec.android.data.model.shop.StoryModelResponse;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.NotFoundViewHelper;

public final class StoryEndLoadListener extends SimpleOnApiResultListener
{
	final ShopStoryEndFragment fragment;
	/**
	 * The constructor sets this to true, so each successful load clears the comments before
	 * seeding them.
	 */
	final boolean reset;

	public StoryEndLoadListener(ShopStoryEndFragment fragment,
			Activity activity, LoadingVisualizer visualizer)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		reset = true;
	}

	@Override
	public void onSuccess(Object data)
	{
		StoryModelResponse response = (StoryModelResponse) data;
		if (response != null)
		{
			ShopStoryEndFragment.setStory(fragment, response.result);

			ShopStoryEndFragment.refreshTheme(fragment);

			// Status is compared with the code string of StatusType.BLOCKED; a match leaves the
			// loading view showing the not-found message instead of the content.
			if (ShopStoryEndFragment.getStory(fragment).status.equals(StatusType.BLOCKED.getCode()))
			{
				NotFoundViewHelper.setNotFoundView(
						ShopStoryEndFragment.getLoadingView(fragment),
						fragment.getString(R.string.story_end_load_listener_on_success));
				ShopStoryEndFragment.setLoadingState(fragment, true);
			} else
			{
				ShopStoryEndFragment.clearErrorState(fragment);
				ShopStoryEndFragment.setLoadingState(fragment, false);
				ShopStoryEndFragment.enableContent(fragment);

				if (reset)
				{
					ShopStoryEndFragment.getComments(fragment).items.clear();
				}

				// Seed the comment list with the comments embedded in the story
				CommentListWithCountModel model = new CommentListWithCountModel();
				model.comments = ShopStoryEndFragment.getStory(fragment).comments;
				model.commentCount = ShopStoryEndFragment.getStory(fragment).commentCount;
				ShopStoryEndFragment.applyCommentPage(fragment, ShopStoryEndFragment.getStory(fragment),
						model, ListReqType.LATEST, reset);

				// When the comment flag is set, the flag is cleared, a scroll is requested, the
				// scroll runnable is posted for 300 ms later and the "comment" argument is
				// removed. Otherwise scrollToCommentArg handles the positioning.
				if (ShopStoryEndFragment.isCommentOpened(fragment))
				{
					ShopStoryEndFragment.clearCommentFlag(fragment);

					ShopStoryEndFragment.requestScroll(fragment);

					ShopStoryEndFragment.getListView(fragment).postDelayed(
							ShopStoryEndFragment.getScrollRunnable(fragment), 300);
					fragment.getArguments().remove("comment");
				} else
				{
					ShopStoryEndFragment.scrollToCommentArg(fragment);
				}

				// The owner flag is true only when the shop master's id equals the logged-in
				// user's id.
				ShopStoryEndFragment.setOwner(fragment,
						ShopStoryEndFragment.getStory(fragment).shop.master.id == LoginFacade.getUserId());
			}
		}
	}

	@Override
	protected void onServerError(Exception e, ServerError error)
	{
		if (ErrorType.STORY_NOT_FOUND == ErrorType.get(error.errorCode))
		{
			NotFoundViewHelper.setNotFoundView(
					ShopStoryEndFragment.getLoadingView(fragment), error.errorMessage);
			ShopStoryEndFragment.setLoadingState(fragment, true);
		} else
		{
			super.onServerError(e, error);
		}
	}

	@Override
	protected void onNetworkError(Exception e)
	{
		// If handleLoadError returns true, the fragment has dealt with the error, so the base
		// handling is skipped.
		if (!ShopStoryEndFragment.handleLoadError(fragment, e))
		{
			super.onNetworkError(e);
		}
	}

	@Override
	protected void onUnknownError(Exception e)
	{
		if (!ShopStoryEndFragment.handleLoadError(fragment, e))
		{
			super.onUnknownError(e);
		}
	}

	@Override
	public void onFinally()
	{
		super.onFinally();

		// This is skipped when getActivity returns null, that is, when the fragment is not
		// attached to an activity.
		if (fragment.getActivity() != null)
		{
			ShopStoryEndFragment.getRefreshLayout(fragment).setRefreshing(false);
		}
	}
}
