/*
 * Opens the location screen for a received location message when its row is tapped, and hands it
 * the location model held by the row holder.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveLocationHolder;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendLocationActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class ReceiveLocationClickListener extends OnSafeViewClickListener
{
    final ChatHistoryReceiveLocationHolder holder;

    public ReceiveLocationClickListener(final ChatHistoryReceiveLocationHolder holder)
    {
        this.holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // The holder's activity is both the context for the intent factory and the activity that
        // starts the screen.
        this.holder.getActivity().startActivity(ChatSendLocationActivity.createIntentFromChatHistory(this.holder.getActivity(), ChatHistoryReceiveLocationHolder.getLocationModel(this.holder)));
    }
}
