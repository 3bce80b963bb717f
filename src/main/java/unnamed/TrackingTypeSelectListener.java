/*
 * Dialog selection handler for the tracking type. It stores TrackingType.fromWhich of the tapped
 * index on the delivery info activity and shows that type's label. It then updates the tracking
 * company display for the type and re-evaluates the save state.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.data.type.TrackingType;

final class TrackingTypeSelectListener implements DialogInterface.OnClickListener {

    final TrackingTypePickerClickListener parent;

    TrackingTypeSelectListener(
            final TrackingTypePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The type is stored first because the following calls read it back through
        // getTrackingType.
        ChatSendDeliveryInfoActivity.setTrackingType(this.parent.activity, TrackingType.fromWhich(which));

        ChatSendDeliveryInfoActivity.getTrackingTypeText(this.parent.activity)
                .setText(ChatSendDeliveryInfoActivity.getTrackingType(this.parent.activity).getStringId());

        ChatSendDeliveryInfoActivity.showTrackingCompanyOf(this.parent.activity,
                ChatSendDeliveryInfoActivity.getTrackingType(this.parent.activity), "");
        // Runs last so the save state reflects both the new type and the updated company display.
        ChatSendDeliveryInfoActivity.refreshSaveState(this.parent.activity);
    }
}
