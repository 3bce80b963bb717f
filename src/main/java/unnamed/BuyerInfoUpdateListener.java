/*
 * Applies the result of saving buyer info. It copies only the memo and the address from the
 * response into the buyer the activity holds, leaves edit mode, and refreshes the profile and the
 * layout. It then invalidates the options menu so that the menu is rebuilt.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.user.BuyerInfoActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BuyerInfoUpdateListener extends SimpleOnApiResultListener {
    final BuyerInfoActivity activity;

    public BuyerInfoUpdateListener(BuyerInfoActivity activity, Activity baseActivity, LoadingVisualizer loadingVisualizer) {
        super(baseActivity, loadingVisualizer);
        this.activity = activity;
    }

    public final void onSuccess(Object data) {
        ShopBuyerModelResponse response = (ShopBuyerModelResponse) data;
        if (response != null) {
            // Only these two fields are copied, and every other field of the held buyer keeps its
            // earlier value. getShopBuyer must not return null here.
            BuyerInfoActivity.getShopBuyer(this.activity).memo = response.result.memo;
            BuyerInfoActivity.getShopBuyer(this.activity).userAddress = response.result.userAddress;
            BuyerInfoActivity.exitEditMode(this.activity);
            BuyerInfoActivity.refreshProfile(this.activity);
            BuyerInfoActivity.refreshLayout(this.activity);
            // Invalidating makes the options menu be recreated after edit mode has ended.
            this.activity.supportInvalidateOptionsMenu();
        }
    }
}
