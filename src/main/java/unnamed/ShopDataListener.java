/*
 * Reacts to a shop-related data request by storing a new, empty ShopModel as the current user's
 * shop whenever a non-null BooleanModelResponse arrives; the try, failure and finally hooks do
 * nothing.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.settings.BuyerSettingFragment;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class ShopDataListener implements DataProvider.OnResultListener {
    final BuyerSettingFragment fragment;

    public ShopDataListener(BuyerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTry() {
    }

    @Override
    public final void onResult(Object resultObject) {
        // The boolean inside the response is not read: any non-null response, true or false,
        // stores the shop, while a null result leaves the holder unchanged.
        BooleanModelResponse response = (BooleanModelResponse) resultObject;
        if (response != null) {
            StaticInfoHolder.setMyShop(new ShopModel());
        }
    }

    @Override
    public final void onFail(Exception e) {
    }

    @Override
    public final void onFinally() {
    }
}
