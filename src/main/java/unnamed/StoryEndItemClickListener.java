/*
 * Click handler for a goods entry in the items row. It forwards the clicked view and its goods
 * model to the holder's item listener as an ITEMS event.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.story.StoryEndItemsHolder;
import com.linecorp.lineec.android.adapter.story.StoryEndViewType;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class StoryEndItemClickListener implements View.OnClickListener
{
	final StoryEndItemsHolder holder;
	final GoodsModel goods;

	public StoryEndItemClickListener(StoryEndItemsHolder holder, GoodsModel goods)
	{
		this.holder = holder;
		this.goods = goods;
	}

	@Override
	public final void onClick(View v)
	{
		// No null check here, so the holder's listener must be set before a click arrives.
		holder.onHolderItemClickListener.onClickHolderItem(v, StoryEndViewType.ITEMS, goods);
	}
}
