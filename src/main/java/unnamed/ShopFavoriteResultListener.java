/*
 * Handles the result of a favorite call for a shop. When the server reports success, the shop's
 * favorite flag is flipped locally and the options menu is redrawn to match.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.shop.ShopMainFragmentActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopFavoriteResultListener extends SimpleOnApiResultListener {
    final ShopMainFragmentActivity shopActivity;

    public ShopFavoriteResultListener(ShopMainFragmentActivity shopActivity, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.shopActivity = shopActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        BooleanModelResponse response = (BooleanModelResponse) result;
        // A null response or a false success flag leaves the flag as it is. For example, favorite
        // true with success becomes false.
        if (response != null && response.result.success) {
            ShopMainFragmentActivity.getShop(this.shopActivity).favorite = !ShopMainFragmentActivity.getShop(this.shopActivity).favorite;
            // supportInvalidateOptionsMenu makes the menu be rebuilt, so it reflects the flipped
            // flag.
            this.shopActivity.supportInvalidateOptionsMenu();
        }
    }
}
