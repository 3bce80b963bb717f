/*
 * Receives the buyer record loaded for the buyer info screen, stores it on the activity, and
 * refreshes the profile area and the rest of the layout. The loading visualizer is handed to the
 * base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.user.BuyerInfoActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BuyerInfoListener extends SimpleOnApiResultListener {
    final BuyerInfoActivity activity;

    public BuyerInfoListener(BuyerInfoActivity activity, Activity baseActivity, LoadingVisualizer loadingVisualizer) {
        super(baseActivity, loadingVisualizer);
        this.activity = activity;
    }

    public final void onSuccess(Object data) {
        ShopBuyerModelResponse response = (ShopBuyerModelResponse) data;
        // A null response leaves the activity's current buyer and views untouched.
        if (response != null) {
            // The buyer is stored before both refresh calls, so they run with the new record
            // already in place.
            BuyerInfoActivity.setShopBuyer(this.activity, response.result);
            BuyerInfoActivity.refreshProfile(this.activity);
            BuyerInfoActivity.refreshLayout(this.activity);
        }
    }

    /**
     * Delegates unchanged to the base listener's final step.
     */
    public final void onFinally() {
        super.onFinally();
    }
}
