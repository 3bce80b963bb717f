/*
 * Shows a received order-tracking message. updateView decodes the row's EXTRA_CONTENT JSON into a
 * ChatOrderTrackingModel and hands it to ChatHistoryHolderUtils.bindTrackingClick for tap
 * handling. It then fills in the order number, carrier and tracking id. An extra link view appears
 * only when the carrier resolves to the THAILAND_POST tracking type.
 */
package com.linecorp.lineec.android.adapter.chat;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.AbsViewHolder;
import com.linecorp.lineec.android.base.http.GoogleHttpClient;
import com.linecorp.lineec.android.data.model.order.ChatOrderTrackingModel;
import com.linecorp.lineec.android.data.type.TrackingType;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;

public class ChatHistoryReceiveDeliveryInfoHolder extends AbsViewHolder {
    
    private TextView orderNumberView;
    private TextView trackingIdView;
    private TextView trackingCompanyView;
    private View thailandPostView;
    private ChatOrderTrackingModel orderTrackingModel;
    
    public ChatHistoryReceiveDeliveryInfoHolder(Activity activity) {
        super(activity, R.layout.view_chat_history_receive_delivery_info);
        
        initUI();
    }
    
    @Override
    protected void initUI() {
        orderNumberView = (TextView) getRootView().findViewById(R.id.view_chat_history_order_tracking_order_number_textview);
        trackingCompanyView = (TextView) getRootView().findViewById(R.id.view_chat_history_order_tracking_company_name_textview);
        trackingIdView = (TextView) getRootView().findViewById(R.id.view_chat_history_order_tracking_id_textview);
        thailandPostView = getRootView().findViewById(R.id.view_chat_history_order_tracking_thailand_post_link_textview);
    }
    
    @Override
    public void updateView(Cursor cursor) throws Exception {
        orderTrackingModel = GoogleHttpClient.fromJsonString(ChatHistorySchema.EXTRA_CONTENT.getString(cursor), ChatOrderTrackingModel.class);
        
        // The click is rebound with the freshly decoded model on every update, so a reused holder
        // never acts on a previous row's tracking data.
        ChatHistoryHolderUtils.bindTrackingClick(this, orderTrackingModel);
        
        // The order number is shown with a "#" prefix, for example orderNumber 1234 shows as
        // "#1234".
        orderNumberView.setText("#" + orderTrackingModel.orderNumber);
        trackingCompanyView.setText(orderTrackingModel.trackingCompany);
        trackingIdView.setText(orderTrackingModel.trackingId);
        // The type is resolved from both the carrier key and the carrier name. Any result other
        // than THAILAND_POST hides the link with GONE, so it takes no space in the layout.
        if (TrackingType.getTrackingType(orderTrackingModel.trackingCompanyKey, orderTrackingModel.trackingCompany) == TrackingType.THAILAND_POST) {
            thailandPostView.setVisibility(View.VISIBLE);
        } else {
            thailandPostView.setVisibility(View.GONE);
        }
        
    }
}
