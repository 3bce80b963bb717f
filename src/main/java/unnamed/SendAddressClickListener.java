/*
 * Opens the address detail screen for a sent address message when its row is tapped.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendAddressHolder;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailAddressActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SendAddressClickListener extends OnSafeViewClickListener
{
    final ChatHistorySendAddressHolder holder;

    public SendAddressClickListener(final ChatHistorySendAddressHolder holder)
    {
        this.holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // Room id, chat id, the address model and the holder's mode are all read from the holder
        // at click time. They go to the intent factory, and the intent is started on the holder's
        // activity.
        this.holder.getActivity().startActivity(ChatDetailAddressActivity.createIntent(this.holder.getActivity(), ChatHistorySendAddressHolder.getRoomId(this.holder), ChatHistorySendAddressHolder.getChatId(this.holder), ChatHistorySendAddressHolder.getAddressModel(this.holder), ChatHistorySendAddressHolder.getMode(this.holder)));
    }
}
