/*
 * Shows an address sent in a chat. updateView parses the row's extra content as JSON into an
 * address model and shows its name and address line. Room id, chat id and mode are fixed by the
 * constructor, while the model is replaced on each bind. Static accessors expose these fields and
 * the model, and the root view's click listener is built with this holder.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import unnamed.SendAddressClickListener;

public class ChatHistorySendAddressHolder extends AbsViewHolder {

    private long roomId;
    private long chatId;

    /**
     * Null until the first updateView; after that it holds the address parsed from the last bound
     * row.
     */
    private UserAddressModel addressModel;
    private StaticInfoHolder$Mode mode;
    private TextView nameView;
    private TextView addressView;

    public ChatHistorySendAddressHolder(final Activity activity, final long roomId, final long chatId, final StaticInfoHolder$Mode mode) {
        super(activity, R.layout.item_chat_history_send_address);

        this.roomId = roomId;
        this.chatId = chatId;
        this.mode = mode;

        initUI();
    }

    @Override
    protected void initUI() {
        this.nameView = (TextView) getRootView().findViewById(R.id.name_text);
        this.addressView = (TextView) getRootView().findViewById(R.id.address_text);

        getRootView().setOnClickListener(new SendAddressClickListener(this));
    }

    @Override
    public void updateView(final Cursor cursor) throws Exception {
        // address
        final String extraContent = ChatHistorySchema.EXTRA_CONTENT.getString(cursor);
        // Parsing happens on every bind, so after each bind the model is the one from the row now
        // shown, not a leftover from an earlier row.
        this.addressModel = GoogleHttpClient.fromJsonString(extraContent, UserAddressModel.class);

        this.nameView.setText(this.addressModel.name);
        this.addressView.setText(this.addressModel.address);
    }

    public static long getRoomId(final ChatHistorySendAddressHolder holder) {
        return holder.roomId;
    }

    public static long getChatId(final ChatHistorySendAddressHolder holder) {
        return holder.chatId;
    }

    /**
     * Returns null if the holder has not yet been bound to a row.
     */
    public static UserAddressModel getAddressModel(final ChatHistorySendAddressHolder holder) {
        return holder.addressModel;
    }

    public static StaticInfoHolder$Mode getMode(final ChatHistorySendAddressHolder holder) {
        return holder.mode;
    }
}
