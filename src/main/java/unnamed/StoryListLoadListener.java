/*
 * Handles the load of the shop story list for the shop story screen. On success it stores the
 * shop, passes the stories and the request type to the fragment, and refreshes the options menu.
 * Network and unknown errors go first to the fragment's error view check, and onFinally resets the
 * list view after the base cleanup.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.shop.ShopWithStoryModelResponse;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.util.UIUtils;

public final class StoryListLoadListener extends SimpleOnApiResultListener
{
	final ShopStoryFragment fragment;
	final ListReqType type;

	public StoryListLoadListener(ShopStoryFragment fragment, Activity activity,
			LoadingVisualizer visualizer, ListReqType type)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onSuccess(Object data)
	{
		ShopWithStoryModelResponse response = (ShopWithStoryModelResponse) data;
		if (response != null)
		{
			ShopStoryFragment.setShopModel(fragment, response.result.shop);
			fragment.handleResultData(response.result.stories, type);
			fragment.getActivity().supportInvalidateOptionsMenu();
		}
	}

	@Override
	protected void onServerError(Exception e, ServerError error)
	{
		// A SHOP_NOT_FOUND error shows nothing here. Any other server error shows a confirm alert
		// with the exception's message, in place of the base handler, which is not called.
		if (ErrorType.SHOP_NOT_FOUND != ErrorType.get(error.errorCode))
		{
			UIUtils.showConfirmAlertDialog(activity,
					ExceptionHelper.getMessage(activity, e));
		}
	}

	@Override
	protected void onNetworkError(Exception e)
	{
		// When checkShowingErrorView returns true, the fragment has handled the error, so the base
		// handling is skipped.
		if (!fragment.checkShowingErrorView(e))
		{
			super.onNetworkError(e);
		}
	}

	@Override
	protected void onUnknownError(Exception e)
	{
		if (!fragment.checkShowingErrorView(e))
		{
			super.onUnknownError(e);
		}
	}

	@Override
	public void onFinally()
	{
		super.onFinally();
		fragment.resetListView();
	}
}
