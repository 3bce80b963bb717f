/*
 * Opens the bank account detail screen for a sent bank account message when its row is tapped.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendBankAccountHolder;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailBankAccountActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SendBankAccountClickListener extends OnSafeViewClickListener
{
    final ChatHistorySendBankAccountHolder holder;

    public SendBankAccountClickListener(final ChatHistorySendBankAccountHolder holder)
    {
        this.holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // Room id, chat id, the bank account model and the holder's mode are read from the holder
        // at click time. They go to the intent factory, and the intent is started on the holder's
        // activity.
        this.holder.getActivity().startActivity(ChatDetailBankAccountActivity.createIntent(this.holder.getActivity(), ChatHistorySendBankAccountHolder.getRoomId(this.holder), ChatHistorySendBankAccountHolder.getChatId(this.holder), ChatHistorySendBankAccountHolder.getBankAccountModel(this.holder), ChatHistorySendBankAccountHolder.getMode(this.holder)));
    }
}
