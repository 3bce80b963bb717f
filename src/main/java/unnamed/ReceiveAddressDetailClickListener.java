/*
 * Click handler that opens the address detail screen for a received address message. When the tap
 * happens, the shop id, room id, address model and mode are read from the holder through static
 * accessors on ChatHistoryReceiveAddressHolder. The holder's activity both builds the intent and
 * starts it.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveAddressHolder;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailAddressActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class ReceiveAddressDetailClickListener extends OnSafeViewClickListener
{
    final ChatHistoryReceiveAddressHolder holder;
    
    
    public ReceiveAddressDetailClickListener(ChatHistoryReceiveAddressHolder chathistoryreceiveaddressholder)
    {
        super();
        holder = chathistoryreceiveaddressholder;
    }
    
    @Override
	public final void onSafeClick(View view)
        throws Exception
    {
        holder.getActivity().startActivity(
        		ChatDetailAddressActivity.createIntent(
        				holder.getActivity(), 
        				ChatHistoryReceiveAddressHolder.getShopId(holder), 
        				ChatHistoryReceiveAddressHolder.getRoomId(holder), 
        				ChatHistoryReceiveAddressHolder.getAddressModel(holder), 
        				ChatHistoryReceiveAddressHolder.getMode(holder)
        				)
        		);
    }
}
