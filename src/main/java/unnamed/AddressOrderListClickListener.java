/*
 * Click handler on the address detail screen that opens OrderListActivity for adding an address.
 * On click it reads the shop id from StaticInfoHolder and the buyer id, address model and place
 * mode from the ChatDetailAddressActivity it holds, then starts the order list with view type
 * TYPE_ADD_ADDRESS.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailAddressActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.data.type.OrderListViewType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class AddressOrderListClickListener implements View.OnClickListener {

    final ChatDetailAddressActivity activity;

    public AddressOrderListClickListener(
            final ChatDetailAddressActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Started with startActivity, not for a result, so this screen receives nothing back when
        // the order list closes.
        this.activity.startActivity(OrderListActivity.createIntentForAddress(
                this.activity,
                StaticInfoHolder.getMyShop().id,
                ChatDetailAddressActivity.getBuyerId(this.activity),
                ChatDetailAddressActivity.getAddressModel(this.activity),
                OrderListViewType.TYPE_ADD_ADDRESS,
                ChatDetailAddressActivity.getPlaceMode(this.activity)));
    }
}
