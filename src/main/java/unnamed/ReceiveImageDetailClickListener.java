/*
 * Opens the photo detail screen for an image this chat row received when the row is tapped. The
 * click reads the ids held by the row holder, builds an intent from them and starts it from the
 * holder's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveImageHolder;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class ReceiveImageDetailClickListener extends OnSafeViewClickListener
{
    final ChatHistoryReceiveImageHolder holder;

    public ReceiveImageDetailClickListener(final ChatHistoryReceiveImageHolder holder)
    {
        this.holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // Owner id and shop id go in as they are. Room and chat ids pass through String.valueOf,
        // so a room id of 42 arrives as "42".
        Intent intent = ChatPhotoDetailActivity.createIntent(this.holder.getActivity(), ChatHistoryReceiveImageHolder.getOwnerId(this.holder), ChatHistoryReceiveImageHolder.getShopId(this.holder), String.valueOf(ChatHistoryReceiveImageHolder.getRoomId(this.holder)), String.valueOf(ChatHistoryReceiveImageHolder.getChatId(this.holder)), false);
        this.holder.getActivity().startActivity(intent);
    }
}
