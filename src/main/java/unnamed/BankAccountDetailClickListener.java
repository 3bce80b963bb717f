/*
 * Click handler that opens the bank-account detail screen for a received chat message. The intent
 * needs a shop id, room id, account model and mode, and each is read from the holder through
 * static accessors on ChatHistoryReceiveBankAccountHolder at click time. The screen therefore gets
 * whatever the holder carries when it is tapped.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveBankAccountHolder;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailBankAccountActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class BankAccountDetailClickListener extends OnSafeViewClickListener
{
    final ChatHistoryReceiveBankAccountHolder holder;
    
    public BankAccountDetailClickListener(ChatHistoryReceiveBankAccountHolder chathistoryreceivebankaccountholder)
    {
        super();
        holder = chathistoryreceivebankaccountholder;
    }
    @Override
	public final void onSafeClick(View view)
        throws Exception 
    {
        // getActivity is called twice: once to start the activity and once as the intent's
        // context.
        holder.getActivity().startActivity(
        		ChatDetailBankAccountActivity.createIntent(
        				holder.getActivity(), 
        				ChatHistoryReceiveBankAccountHolder.getShopId(holder), 
        				ChatHistoryReceiveBankAccountHolder.getRoomId(holder), 
        				ChatHistoryReceiveBankAccountHolder.getBankAccountModel(holder), 
        				ChatHistoryReceiveBankAccountHolder.getMode(holder)
        				)
        		);
    }
}
