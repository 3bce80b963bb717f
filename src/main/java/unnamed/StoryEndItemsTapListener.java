/*
 * Tap handler for a goods card in the items row. Single and double taps both report an ITEMS event
 * with the goods model, and a double tap also plays a pick or unpick animation first.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.GoodsViewHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndItemsHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.base.app.OnTapEventListener;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.helper.PickAnimationHelper;

public final class StoryEndItemsTapListener implements OnTapEventListener
{
	final StoryEndItemsHolder holder;
	final GoodsViewHolder viewHolder;
	final GoodsModel goods;

	public StoryEndItemsTapListener(StoryEndItemsHolder holder, GoodsViewHolder viewHolder, GoodsModel goods)
	{
		this.holder = holder;
		this.viewHolder = viewHolder;
		this.goods = goods;
	}

	@Override
	public final void onSingleTapEvent()
	{
		// The goods layout is passed as the view, while a double tap passes the like-count layout,
		// so the receiver tells the two gestures apart by the view.
		holder.onHolderItemClickListener.onClickHolderItem(viewHolder.goodsLayout, StoryEndViewType.ITEMS, goods);
	}

	@Override
	public final void onDoubleTapEvent()
	{
		// The animation follows the picked flag as it stands before the receiver handles the tap.
		// An unpicked item plays the pick animation, a picked one the unpick animation.
		if (!goods.picked)
		{
			PickAnimationHelper.startPickAnimation(viewHolder);
		}
		else
		{
			PickAnimationHelper.startUnPickAnimation(viewHolder);
		}
		holder.onHolderItemClickListener.onClickHolderItem(viewHolder.likeCountLayout, StoryEndViewType.ITEMS, goods);
	}
}
