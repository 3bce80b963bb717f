/*
 * Shows a received chat message that carries a delivery address. updateView decodes the row's
 * EXTRA_CONTENT JSON into a UserAddressModel and writes its name and address into two text views.
 * The constructor stores shop, room and mode before it calls initUI, so the two click listeners
 * created there get a holder whose ids are already set. The listeners read those ids, the mode and
 * the latest decoded model back through the static accessors.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.database.Cursor;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.LecLog;

import unnamed.ReceiveAddressDetailClickListener;
import unnamed.SaveAddressClickListener;

public class ChatHistoryReceiveAddressHolder extends AbsViewHolder {
    
    private TextView nameView;
    private TextView addressView;
    private long shopId;
    private long roomId;
    /**
     * Replaced on every updateView and null until the first bind, so a listener reading it through
     * getAddressModel before then gets null.
     */
    private UserAddressModel addressModel;
    private StaticInfoHolder$Mode mode;
    
    // Accessors used by the click listeners.
    public static long getShopId(ChatHistoryReceiveAddressHolder holder) {
        return holder.shopId;
    }
    
    public static long getRoomId(ChatHistoryReceiveAddressHolder holder) {
        return holder.roomId;
    }
    
    public static UserAddressModel getAddressModel(ChatHistoryReceiveAddressHolder holder) {
        return holder.addressModel;
    }
    
    public static StaticInfoHolder$Mode getMode(ChatHistoryReceiveAddressHolder holder) {
        return holder.mode;
    }
    
    public static LecLog.Loggable getLogger(ChatHistoryReceiveAddressHolder holder) {
        return holder.LOGGER;
    }
    
    public ChatHistoryReceiveAddressHolder(Activity activity, long shopId, long roomId, StaticInfoHolder$Mode mode) {
        super(activity, R.layout.view_chat_history_receive_address);
        
        // These assignments must come before initUI, because the listeners built there are handed
        // this holder and later read these values from it.
        this.shopId = shopId;
        this.roomId = roomId;
        this.mode  = mode;
        
        initUI();
    }
    
    @Override
    protected void initUI() {
        nameView = (TextView) getRootView().findViewById(R.id.view_chat_history_address_view_name_textview);
        addressView = (TextView) getRootView().findViewById(R.id.view_chat_history_address_view_address_textview);
        
        // There are two separate tap targets: the detail text view goes to the detail listener,
        // and a tap anywhere else on the root goes to the save listener.
        getRootView().findViewById(R.id.view_chat_history_address_view_detail_textview).setOnClickListener(new ReceiveAddressDetailClickListener(this));
        getRootView().setOnClickListener(new SaveAddressClickListener(this));
    }
    
    @Override
    public void updateView(Cursor cursor) throws Exception {
        // The model is stored in the field before the texts are set, so the listeners act on the
        // same object the row is showing.
        addressModel = GoogleHttpClient.fromJsonString(ChatHistorySchema.EXTRA_CONTENT.getString(cursor), UserAddressModel.class);
        
        nameView.setText(addressModel.name);
        addressView.setText(addressModel.address);
    }
}
