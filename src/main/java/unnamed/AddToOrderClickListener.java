/*
 * Click handler that opens the order screen prefilled with one item and then records a click log
 * entry. The holder supplies the activity, which serves both as the intent's context and as the
 * starter of the activity. shopId and buyerId pass straight into the intent, and shopId also sets
 * the flag sent to the click logger.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

import java.util.List;

public final class AddToOrderClickListener extends OnSafeViewClickListener
{
    final AbsViewHolder holder;
    final List goodsList;
    final long shopId;
    final long buyerId;
    
    public AddToOrderClickListener(AbsViewHolder absviewholder, long shopId, long buyerId, List list)
    {
        super();
        holder = absviewholder;
        this.shopId = shopId;
        this.buyerId = buyerId;
        goodsList = list;
    }
    
    @Override
	public final void onSafeClick(View v)
        throws Exception
    {
        // Only the first element of goodsList is used, cast to GoodsModel. An empty list throws
        // here, before the log call runs.
        holder.getActivity().
        startActivity(OrderActivity.createIntentWithGoods(holder.getActivity(), shopId, buyerId, (GoodsModel)goodsList.get(0)));
        ClickLogger.click("chatroom", "chat", "addtotheordersheet", StaticInfoHolder.isMyShop(shopId));
    }
}
