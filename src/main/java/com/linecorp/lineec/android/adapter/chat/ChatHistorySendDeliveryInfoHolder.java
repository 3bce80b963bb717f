/*
 * Shows delivery tracking info sent in a chat. updateView parses the row's extra content as JSON
 * into a tracking model and binds the tracking click handler with that model. It then fills in the
 * order number, tracking company and tracking id. A separate tracking-site view is shown or hidden
 * according to the tracking type worked out from the model's company key and company name.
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

public class ChatHistorySendDeliveryInfoHolder extends AbsViewHolder {

    private ChatOrderTrackingModel trackingModel;

    private TextView orderNumberView;
    private TextView trackingCompanyView;
    private TextView trackingIdView;
    private View thailandPostView;

    public ChatHistorySendDeliveryInfoHolder(final Activity activity) {
        super(activity, R.layout.item_chat_history_send_delivery_info);

        initUI();
    }

    @Override
    protected void initUI() {
        this.orderNumberView = (TextView) getRootView().findViewById(R.id.order_number_text);
        this.trackingCompanyView = (TextView) getRootView().findViewById(R.id.tracking_company_text);
        this.trackingIdView = (TextView) getRootView().findViewById(R.id.tracking_id_text);
        this.thailandPostView = getRootView().findViewById(R.id.tracking_site_thailandpost_view);
    }

    @Override
    public void updateView(final Cursor cursor) throws Exception {
        // Extra content to tracking model
        final String extraContent = ChatHistorySchema.EXTRA_CONTENT.getString(cursor);
        this.trackingModel = GoogleHttpClient.fromJsonString(extraContent, ChatOrderTrackingModel.class);

        // Rebinding on every update hands the click handler the model of the row now shown, not
        // one from an earlier bind of this holder.
        ChatHistoryHolderUtils.bindTrackingClick(this, this.trackingModel);

        // Bind to view
        this.orderNumberView.setText("#" + trackingModel.orderNumber);
        this.trackingCompanyView.setText(trackingModel.trackingCompany);
        this.trackingIdView.setText(trackingModel.trackingId);

        // The site view is VISIBLE only when getTrackingType returns THAILAND_POST for this key
        // and name. Any other result sets it to GONE, so a reused holder does not keep the
        // previous row's visibility.
        if (TrackingType.getTrackingType(this.trackingModel.trackingCompanyKey, this.trackingModel.trackingCompany) == TrackingType.THAILAND_POST) {
            this.thailandPostView.setVisibility(View.VISIBLE);
        } else {
            this.thailandPostView.setVisibility(View.GONE);
        }
    }
}
