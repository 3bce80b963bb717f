package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceiveImageHolder;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

/**
 * Opens the photo detail screen for a received image, reading every id from the holder when
 * clicked.
 */
public final class ReceiveImageDetailClickListener extends OnSafeViewClickListener
{
    final ChatHistoryReceiveImageHolder r_holder;

    public ReceiveImageDetailClickListener(final ChatHistoryReceiveImageHolder holder)
    {
        this.r_holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // Owner and shop ids fill the two id slots, and room and chat ids are passed as strings.
        Intent intent = ChatPhotoDetailActivity.createIntent(this.r_holder.getActivity(), ChatHistoryReceiveImageHolder.getOwnerId(this.r_holder), ChatHistoryReceiveImageHolder.getShopId(this.r_holder), String.valueOf(ChatHistoryReceiveImageHolder.getRoomId(this.r_holder)), String.valueOf(ChatHistoryReceiveImageHolder.getChatId(this.r_holder)), false);
        this.r_holder.getActivity().startActivity(intent);
    }
}
