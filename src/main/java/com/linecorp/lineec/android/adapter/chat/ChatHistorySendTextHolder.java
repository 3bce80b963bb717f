/*
 * Shows the text of a sent chat message in one row. The constructor inflates the send-text layout
 * through the base holder. initUI then finds the message view and adds a long-click handler.
 * updateView reads the CONTENT column from the cursor's current row and sets it with links
 * applied.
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

public class ChatHistorySendTextHolder extends AbsViewHolder {

	private TextView messageText;

	public ChatHistorySendTextHolder(Activity activity) throws NullActivityException {
		super(activity, R.layout.row_chat_item_text_send);
		// initUI has to run after super has inflated the layout, because it searches getRootView
		// for the message view.
		initUI();
	}

	@Override
	protected void initUI() throws NullActivityException {
		messageText = (TextView) getRootView().findViewById(R.id.chat_history_message_text);
		ChatHistoryHolderUtils.bindLongClick(this, messageText);
	}

	@Override
	public void updateView(Cursor cursor) throws Exception {
		String content = ChatHistorySchema.CONTENT.getString(cursor);
		LecTextLinkify.setAndLinkifyTextToTextView(messageText, content);
	}
}
