/*
 * Tracking type picker: a click builds one label per TrackingType, in values() order, and shows
 * the labels in a list dialog whose selection TrackingTypeSelectListener handles.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.data.type.TrackingType;

import java.util.ArrayList;
import java.util.List;

public final class TrackingTypePickerClickListener implements View.OnClickListener {

    final ChatSendDeliveryInfoActivity activity;

    public TrackingTypePickerClickListener(
            final ChatSendDeliveryInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final List<String> list = new ArrayList<>();

        // The dialog reports the tapped index, which the select listener maps back through
        // TrackingType.fromWhich. This order therefore decides which index each label carries.
        for (final TrackingType type : TrackingType.values()) {
            list.add(this.activity.getString(type.getStringId()));
        }

        final String[] items = list.toArray(new String[list.size()]);

        new AlertDialog.Builder(this.activity)
                .setTitle("")
                .setIcon(null)
                .setItems(items, new TrackingTypeSelectListener(this))
                .show();
    }
}
