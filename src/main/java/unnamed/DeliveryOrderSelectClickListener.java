/*
 * Click handler that lets the user pick an order for the delivery info form. It opens
 * OrderListActivity in chat mode with TYPE_ADD_DELIVERY and the shop id, buyer id and info mode
 * from ChatSendDeliveryInfoActivity. It waits for the chosen order under request code 4160 and
 * then logs the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class DeliveryOrderSelectClickListener
        implements View.OnClickListener {

    final ChatSendDeliveryInfoActivity activity;

    public DeliveryOrderSelectClickListener(
            final ChatSendDeliveryInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = OrderListActivity.createIntentForChat(
                this.activity,
                ChatSendDeliveryInfoActivity.getShopId(this.activity),
                ChatSendDeliveryInfoActivity.getBuyerId(this.activity),
                OrderListViewType.TYPE_ADD_DELIVERY,
                ChatSendDeliveryInfoActivity.getInfoMode(this.activity));

        this.activity.startActivityForResult(
                intent,
                4160);

        // Logging comes after the launch, so the click is logged before any order has been picked.
        ClickLogger.click("chatroom", "attachmentsshoppinginfo", "selectorder");
    }
}
