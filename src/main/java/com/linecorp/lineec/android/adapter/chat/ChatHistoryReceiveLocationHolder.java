/*
 * Shows a received location message as its address text, and the whole root is tappable.
 * updateView decodes the row's EXTRA_CONTENT JSON into a LocationModel. It shows the model's
 * address, or a string resource when the address is empty. The click listener reads the current
 * model through getLocationModel.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.chat.extra.LocationModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;

import jp.quatenex.line.android.common.lib.util.StringUtils;

import unnamed.ReceiveLocationClickListener;

public class ChatHistoryReceiveLocationHolder extends AbsViewHolder {
    
    private TextView addressView;
    /**
     * Replaced on each bind and null before the first one, so a tap at that point gives the
     * listener null.
     */
    private LocationModel locationModel;
    
    // Accessor used by the click listener.
    public static LocationModel getLocationModel(ChatHistoryReceiveLocationHolder holder) {
        return holder.locationModel;
    }
    
    public ChatHistoryReceiveLocationHolder(Activity activity) {
        super(activity, R.layout.view_chat_history_receive_location);
        
        initUI();
    }
    
    @Override
    protected void initUI() {
        addressView = (TextView) getRootView().findViewById(R.id.view_chat_history_location_view_address_textview);
        
        // Wired once; because the listener fetches the model through the accessor, it picks up
        // each new bind without being rebound.
        getRootView().setOnClickListener(new ReceiveLocationClickListener(this));
    }
    
    @Override
    public void updateView(Cursor cursor) throws Exception {
        // Stored before setting the text so the accessor and the displayed address always come
        // from the same decoded model.
        locationModel = GoogleHttpClient.fromJsonString(ChatHistorySchema.EXTRA_CONTENT.getString(cursor), LocationModel.class);
        
        // A place with no address (the reverse-geocode found none) reads as the menu's word for it.
        addressView.setText(StringUtils.isEmpty(locationModel.address) ? getActivity().getString(R.string.chat_menu_send_location) : locationModel.address);
    }
}
