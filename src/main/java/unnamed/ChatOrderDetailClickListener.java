/*
 * Click handler that opens the order screen for an order shown in chat, in either the buyer or the
 * seller view. The order model and order id come from the holder's static accessors. Both branches
 * build the same intent except for the OrderViewType, and the intent is then started from the
 * holder's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryOrderHolder;
import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.data.type.OrderViewType;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class ChatOrderDetailClickListener extends OnSafeViewClickListener
{
	final ChatHistoryOrderHolder holder;
	
	public ChatOrderDetailClickListener(ChatHistoryOrderHolder chathistoryorderholder)
	{
		super();
		holder = chathistoryorderholder;
	}
	@Override
	public final void onSafeClick(View v) throws Exception
	{
		Intent intent;
	
		// The view type depends on what StaticInfoHolder.isMyShop returns for the value from
		// getOrderId: false gives TYPE_BUYER_VIEW and true gives TYPE_SELLER_VIEW.
		if (!StaticInfoHolder.isMyShop(ChatHistoryOrderHolder.getOrderId(holder))) {
			intent = OrderActivity.createIntentForOrder(
							holder.getActivity(), 
							ChatHistoryOrderHolder.getOrder(holder), 
							ChatHistoryOrderHolder.getOrderId(holder), 
							OrderViewType.TYPE_BUYER_VIEW);						
		}
		else
		{
			intent = 
					OrderActivity.createIntentForOrder(
							holder.getActivity(), 
							ChatHistoryOrderHolder.getOrder(holder), 
							ChatHistoryOrderHolder.getOrderId(holder), 
							OrderViewType.TYPE_SELLER_VIEW);				
		}
			
        holder.getActivity().startActivity(intent);
	}
}
