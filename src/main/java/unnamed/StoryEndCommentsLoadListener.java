/*
 * Applies a freshly loaded page of comments to the story end screen. The page is merged as LATEST,
 * a scroll to the last row is posted to the app handler, and the fragment gets a new unique id.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.helper.UniqueIdHelper;
import com.linecorp.lineec.android.util.UIUtils;

public final class StoryEndCommentsLoadListener extends SimpleOnApiResultListener
{
	final ShopStoryEndFragment fragment;
	final String text;

	public StoryEndCommentsLoadListener(ShopStoryEndFragment fragment,
			Activity activity, LoadingVisualizer visualizer, String text)
	{
		super(activity, visualizer);
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onSuccess(Object data)
	{
		CommentListWithCountModelResponse response = (CommentListWithCountModelResponse) data;

		ShopStoryEndFragment.applyCommentPage(fragment,
				ShopStoryEndFragment.getStory(fragment), response.result,
				ListReqType.LATEST, true);

		// The scroll is posted rather than run now, so it happens in a later message on the
		// handler, after this method returns.
		ApplicationKeeper.getHandler().post(new StoryEndCommentsScrollRunnable(this));
		ShopStoryEndFragment.setUniqueId(fragment,	UniqueIdHelper.getUniqueId());

		// The dialog shows only when all four checks pass: the user is logged in,
		// openSessionForShare is true, the shop is not the user's own, and isPackageInstalled is
		// true for the text given at construction.
		if (LoginFacade.isLogined() && ShopStoryEndFragment.openSessionForShare()
				&& !ShopStoryEndFragment.isMyShop(fragment)
				&& ShopStoryEndFragment.isPackageInstalled(text))
		{
			UIUtils.showCommonDialog(fragment.getActivity(), R.string.goods_comment_post_result_listener_on_success);
		}
	}
}
