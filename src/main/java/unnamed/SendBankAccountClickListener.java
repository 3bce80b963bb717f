package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendBankAccountHolder;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailBankAccountActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SendBankAccountClickListener extends OnSafeViewClickListener
{
    final ChatHistorySendBankAccountHolder r_holder;

    public SendBankAccountClickListener(final ChatHistorySendBankAccountHolder holder)
    {
        this.r_holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // Room id, chat id, bank account model and mode are read from the holder when clicked, not
        // when the listener is built.
        this.r_holder.getActivity().startActivity(ChatDetailBankAccountActivity.createIntent(this.r_holder.getActivity(), ChatHistorySendBankAccountHolder.getRoomId(this.r_holder), ChatHistorySendBankAccountHolder.getChatId(this.r_holder), ChatHistorySendBankAccountHolder.getBankAccountModel(this.r_holder), ChatHistorySendBankAccountHolder.getMode(this.r_holder)));
    }
}
