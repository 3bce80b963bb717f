/*
 * Network task that loads one order for the delivery info screen. It sends a GET_ORDER call with
 * the order id as the path, tied to ChatSendDeliveryInfoActivity. OrderFetchResultListener then
 * applies the response to that activity.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendDeliveryInfoActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;

public final class OrderFetchTask extends RunnableSafely {

    final ChatSendDeliveryInfoActivity activity;

    /**
     * Server id of the order, turned into a decimal string for the request path.
     */
    final long orderId;

    public OrderFetchTask(
            final ChatSendDeliveryInfoActivity activity,
            final long orderId) {

        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected final void runSafely() throws Exception {
        DataProvider.query(
                new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.GET_ORDER)
                        .setPath(String.valueOf(this.orderId))
                        .setActivity(this.activity)
                        .create(),
                new OrderFetchResultListener(this, this.activity));
    }
}
