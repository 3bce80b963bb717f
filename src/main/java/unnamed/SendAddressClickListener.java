package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendAddressHolder;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailAddressActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SendAddressClickListener extends OnSafeViewClickListener
{
    final ChatHistorySendAddressHolder r_holder;

    public SendAddressClickListener(final ChatHistorySendAddressHolder holder)
    {
        this.r_holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // Room id, chat id, address model and mode are read from the holder when clicked, not when
        // the listener is built.
        this.r_holder.getActivity().startActivity(ChatDetailAddressActivity.createIntent(this.r_holder.getActivity(), ChatHistorySendAddressHolder.getRoomId(this.r_holder), ChatHistorySendAddressHolder.getChatId(this.r_holder), ChatHistorySendAddressHolder.getAddressModel(this.r_holder), ChatHistorySendAddressHolder.getMode(this.r_holder)));
    }
}
