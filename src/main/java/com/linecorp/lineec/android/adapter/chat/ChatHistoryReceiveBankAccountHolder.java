/*
 * Shows a received chat message that carries a bank account. updateView decodes the row's
 * EXTRA_CONTENT JSON into a BankAccountModel and shows its number and bank name. The whole root
 * view is one tap target. Its listener gets this holder and reads shop, room, mode and the current
 * model back through the static accessors. Those fields are set in the constructor before initUI
 * wires the listener.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.database.Cursor;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

import unnamed.BankAccountDetailClickListener;

public class ChatHistoryReceiveBankAccountHolder extends AbsViewHolder {
    
    private TextView numberView;
    private TextView bankNameView;
    private long shopId;
    private long roomId;
    /**
     * Overwritten on each bind and null before the first one; getBankAccountModel returns whatever
     * the last updateView decoded.
     */
    private BankAccountModel bankAccountModel;
    private StaticInfoHolder$Mode mode;
    
    // Accessors used by the click listener.
    public static long getShopId(ChatHistoryReceiveBankAccountHolder holder) {
        return holder.shopId;
    }
    
    public static long getRoomId(ChatHistoryReceiveBankAccountHolder holder) {
        return holder.roomId;
    }
    
    public static BankAccountModel getBankAccountModel(ChatHistoryReceiveBankAccountHolder holder) {
        return holder.bankAccountModel;
    }
    
    public static StaticInfoHolder$Mode getMode(ChatHistoryReceiveBankAccountHolder holder) {
        return holder.mode;
    }
    
    public ChatHistoryReceiveBankAccountHolder(Activity activity, long shopId, long roomId, StaticInfoHolder$Mode mode) {
        super(activity, R.layout.view_chat_history_receive_bank_account);
        
        this.shopId = shopId;
        this.roomId = roomId;
        this.mode  = mode;
        
        initUI();
    }
    
    @Override
    protected void initUI() {
        numberView = (TextView) getRootView().findViewById(R.id.view_chat_history_bank_account_view_number_textview);
        bankNameView = (TextView) getRootView().findViewById(R.id.view_chat_history_bank_account_view_bank_name_textview);
        
        // Only the root is clickable here, unlike the address holder, which also has a separate
        // detail target.
        getRootView().setOnClickListener(new BankAccountDetailClickListener(this));
    }
    
    @Override
    public void updateView(Cursor cursor) throws Exception {
        bankAccountModel = GoogleHttpClient.fromJsonString(ChatHistorySchema.EXTRA_CONTENT.getString(cursor), BankAccountModel.class);
        
        numberView.setText(bankAccountModel.number);
        // The number is read straight from a field, while the bank name comes from a method on the
        // model rather than a stored string.
        bankNameView.setText(bankAccountModel.getBankName());
    }
}
