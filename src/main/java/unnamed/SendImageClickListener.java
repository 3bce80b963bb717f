/*
 * Opens the photo detail screen for an image the user sent when its chat history row is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendImageHolder;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SendImageClickListener extends OnSafeViewClickListener
{
    final ChatHistorySendImageHolder holder;

    public SendImageClickListener(final ChatHistorySendImageHolder holder)
    {
        this.holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // The first two ids passed are user id and owner id, where the receive-side listener
        // passes owner id and shop id. Room and chat ids go through String.valueOf, so 42 becomes
        // "42".
        Intent intent = ChatPhotoDetailActivity.createIntent(this.holder.getActivity(), ChatHistorySendImageHolder.getUserId(this.holder), ChatHistorySendImageHolder.getOwnerId(this.holder), String.valueOf(ChatHistorySendImageHolder.getRoomId(this.holder)), String.valueOf(ChatHistorySendImageHolder.getChatId(this.holder)), false);
        this.holder.getActivity().startActivity(intent);
    }
}
