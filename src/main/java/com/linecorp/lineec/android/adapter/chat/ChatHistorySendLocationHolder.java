/*
 * Shows a location sent in a chat. updateView parses the row's extra content as JSON into a
 * location model and shows its address. The root view gets a click listener built with this
 * holder, and getLocationModel exposes the model last parsed.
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

import unnamed.SendLocationClickListener;

public class ChatHistorySendLocationHolder extends AbsViewHolder {

    private LocationModel locationModel;
    private TextView addressView;

    public ChatHistorySendLocationHolder(final Activity activity) {
        super(activity, R.layout.item_chat_history_send_location);

        initUI();
    }

    @Override
    protected void initUI() {
        this.addressView = (TextView) getRootView().findViewById(R.id.location_view);

        getRootView().setOnClickListener(new SendLocationClickListener(this));
    }

    @Override
    public void updateView(final Cursor cursor) throws Exception {
        // address
        final String extraContent = ChatHistorySchema.EXTRA_CONTENT.getString(cursor);
        // The model is replaced on each bind, so the accessor below returns the location of the
        // row now shown.
        this.locationModel = GoogleHttpClient.fromJsonString(extraContent, LocationModel.class);

        // A place with no address (the reverse-geocode found none) reads as the menu's word for it.
        this.addressView.setText(StringUtils.isEmpty(this.locationModel.address) ? getActivity().getString(R.string.chat_menu_send_location) : this.locationModel.address);
    }

    /**
     * Returns null before the first updateView, since the model is only assigned there.
     */
    public static LocationModel getLocationModel(final ChatHistorySendLocationHolder holder) {
        return holder.locationModel;
    }
}
