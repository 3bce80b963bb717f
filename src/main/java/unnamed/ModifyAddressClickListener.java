/*
 * Save handler on the address detail screen: a click queues ModifyShopBuyerTask on the network
 * executor, which sends the edited address and shows a success dialog when the call succeeds.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailAddressActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;

public final class ModifyAddressClickListener implements View.OnClickListener {

    final ChatDetailAddressActivity activity;

    public ModifyAddressClickListener(
            final ChatDetailAddressActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ExecutorPool.NETWORK.execute(
                new ModifyShopBuyerTask(this));
    }
}
