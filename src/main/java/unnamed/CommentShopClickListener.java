/*
 * Click handler that reports a COMMENT event to the holder's item listener. It passes the shop
 * when the comment is anonymous and the commenting user otherwise.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndCommentHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.goods.CommentModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class CommentShopClickListener implements View.OnClickListener
{
	final StoryEndCommentHolder holder;
	final boolean isAnonymous;
	final ShopModel shop;
	final CommentModel comment;
	
	public CommentShopClickListener(StoryEndCommentHolder holder, boolean isAnonymous, ShopModel shop, CommentModel comment)
	{
		this.holder = holder;
		this.isAnonymous = isAnonymous;
		this.shop = shop;
		this.comment = comment;
	}

	@Override
	public final void onClick(View v)
	{
		if (holder.onHolderItemClickListener != null)
		{
			// Both branches send the same view and type, so the receiver can tell them apart only
			// by the class of the object passed.
			if (isAnonymous)
			{
				holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.COMMENT, shop);
			}
			else
			{
				holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.COMMENT, comment.user);
			}
		}
	}
}
