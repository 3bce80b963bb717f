/*
 * Shows a bank account sent in a chat. updateView reads the row's extra content as JSON, keeps the
 * parsed bank account model and shows its number and bank name. The room id, chat id and mode are
 * fixed when the holder is made, and the root view gets a click listener built with this holder.
 * Static accessors hand these values and the last parsed model to code outside the holder.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

import unnamed.SendBankAccountClickListener;

public class ChatHistorySendBankAccountHolder extends AbsViewHolder {

    private long roomId;
    private long chatId;
    private StaticInfoHolder$Mode mode;

    /**
     * Null until updateView first runs; each bind replaces it with the account from the current
     * row.
     */
    private BankAccountModel bankAccountModel;

    private TextView numberView;
    private TextView bankNameView;

    public ChatHistorySendBankAccountHolder(final Activity activity, final long roomId, final long chatId, final StaticInfoHolder$Mode mode) {
        super(activity, R.layout.item_chat_history_send_bank_account);

        this.roomId = roomId;
        this.chatId = chatId;
        this.mode = mode;

        // initUI is called only after the ids and mode are stored, so they are already in place
        // when the listener built with this holder is attached.
        initUI();
    }

    @Override
    protected void initUI() {
        this.numberView = (TextView) getRootView().findViewById(R.id.bank_number_text);
        this.bankNameView = (TextView) getRootView().findViewById(R.id.bank_name_text);

        getRootView().setOnClickListener(new SendBankAccountClickListener(this));
    }

    @Override
    public void updateView(final Cursor cursor) throws Exception {
        // extra content to bank account
        final String extraContent = ChatHistorySchema.EXTRA_CONTENT.getString(cursor);
        bankAccountModel = GoogleHttpClient.fromJsonString(extraContent, BankAccountModel.class);

        this.numberView.setText(this.bankAccountModel.number);
        this.bankNameView.setText(this.bankAccountModel.getBankName());
    }

    public static long getRoomId(final ChatHistorySendBankAccountHolder holder) {
        return holder.roomId;
    }

    public static long getChatId(final ChatHistorySendBankAccountHolder holder) {
        return holder.chatId;
    }

    /**
     * Returns null before the first updateView, since the model is only set there.
     */
    public static BankAccountModel getBankAccountModel(final ChatHistorySendBankAccountHolder holder) {
        return holder.bankAccountModel;
    }

    public static StaticInfoHolder$Mode getMode(final ChatHistorySendBankAccountHolder holder) {
        return holder.mode;
    }
}
