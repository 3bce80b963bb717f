package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendImageHolder;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SendImageClickListener extends OnSafeViewClickListener
{
    final ChatHistorySendImageHolder r_holder;

    public SendImageClickListener(final ChatHistorySendImageHolder holder)
    {
        this.r_holder = holder;
    }


    @Override
    public final void onSafeClick(final View view)
        throws Exception
    {
        // Sent rows fill the two id slots with user and owner ids, where received rows use owner
        // and shop ids. Room and chat ids are passed as strings.
        Intent intent = ChatPhotoDetailActivity.createIntent(this.r_holder.getActivity(), ChatHistorySendImageHolder.getUserId(this.r_holder), ChatHistorySendImageHolder.getOwnerId(this.r_holder), String.valueOf(ChatHistorySendImageHolder.getRoomId(this.r_holder)), String.valueOf(ChatHistorySendImageHolder.getChatId(this.r_holder)), false);
        this.r_holder.getActivity().startActivity(intent);
    }
}
