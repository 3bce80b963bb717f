/*
 * Acts on a choice in a comment's menu dialog on the story end screen, and the comment's author
 * decides the action. If the comment belongs to the current user, it logs a delete click and
 * deletes the comment. Otherwise it logs a report click and reports the comment text.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.app.fragment.shop.ShopStoryEndFragment;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class StoryEndCommentMenuListener implements
		DialogInterface.OnClickListener
{
	final ShopStoryEndFragment fragment;
	final CommentModel model;

	public StoryEndCommentMenuListener(ShopStoryEndFragment fragment,
			CommentModel model)
	{
		this.fragment = fragment;
		this.model = model;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The which argument is not read, so this comparison of users alone picks between delete
		// and report.
		if (model.user.equals(StaticInfoHolder.getMyInfo()))
		{
			ClickLogger.click("storyend", "commentslist",
					"deletecomment",
					StaticInfoHolder.isMyShop(ShopStoryEndFragment.getStory(fragment).shop.id));
			ShopStoryEndFragment.deleteComment(fragment,
					ShopStoryEndFragment.getStory(fragment).id, model.id,
					StoryEndViewType.COMMENT);
		} else
		{
			ClickLogger.click("storyend", "comments",
					"report");
			ShopStoryEndFragment.reportComment(fragment, model.text, model.id);
		}
	}
}
