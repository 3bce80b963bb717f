/*
 * Result handler for the order fetch. It stores the returned order on
 * ChatSendDeliveryInfoActivity. When the order's register type maps to AUTO, it copies the order's
 * tracking id into the scanned tracking id. Then it redraws the order info.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.data.type.TrackingIdRegisterType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

final class OrderFetchResultListener extends SimpleOnApiResultListener {

    final OrderFetchTask parent;

    OrderFetchResultListener(
            final OrderFetchTask parent,
            final Activity activity) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(final Object response) {
        // The cast expects GET_ORDER responses to arrive as OrderModelResponse; any other type
        // throws ClassCastException.
        final OrderModelResponse orderModelResponse = (OrderModelResponse) response;
        ChatSendDeliveryInfoActivity.setOrder(this.parent.activity, orderModelResponse.result);

        // This reads back through getOrder, so setOrder must run first; for other register types
        // the scanned id keeps its earlier value.
        if (TrackingIdRegisterType.fromKey(
                ChatSendDeliveryInfoActivity.getOrder(this.parent.activity).trackingIdRegisterType)
                == TrackingIdRegisterType.AUTO) {

            ChatSendDeliveryInfoActivity.setScannedTrackingId(this.parent.activity,
                    ChatSendDeliveryInfoActivity.getOrder(this.parent.activity).trackingId);
        }

        // Runs last so the view shows both the new order and any copied tracking id.
        ChatSendDeliveryInfoActivity.refreshOrderInfo(this.parent.activity);
    }
}
