/*
 * Shows a received plain-text chat message. The constructor inflates the item layout and calls
 * initUI, which finds the text view and attaches the shared long-click handler. updateView then
 * reads the message content from the cursor row and sets it on that view with links applied.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.util.LecTextLinkify;

public class ChatHistoryReceiveTextHolder extends AbsViewHolder {

    private TextView messageView;

    public ChatHistoryReceiveTextHolder(final Activity activity) throws NullActivityException {
        super(activity, R.layout.item_chat_history_receive_text);

        // initUI must run after the super call, because it looks its views up through
        // getRootView().
        initUI();
    }

    @Override
    protected void initUI() throws NullActivityException {
        messageView = (TextView) getRootView().findViewById(R.id.message_text);

        ChatHistoryHolderUtils.bindLongClick(this, this.messageView);
    }

    @Override
    public void updateView(final Cursor cursor) throws Exception {
        // message content
        final String content = ChatHistorySchema.CONTENT.getString(cursor);

        LecTextLinkify.setAndLinkifyTextToTextView(this.messageView, content);
    }
}
