/*
 * Network task that updates a shop buyer from the address detail screen. It wraps the activity's
 * current address model in a ShopBuyerModel and sends it as the body of a MODIFY_SHOP_BUYER call
 * whose path is the buyer id. ModifyShopBuyerResultListener reports success.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatDetailAddressActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModel;

final class ModifyShopBuyerTask extends RunnableSafely {

    final ModifyAddressClickListener parent;

    ModifyShopBuyerTask(final ModifyAddressClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected final void runSafely() throws Exception {
        // The model is read when the task runs, not when the button is clicked, so edits made
        // between the click and the run are included.
        final ShopBuyerModel model = new ShopBuyerModel(ChatDetailAddressActivity.getAddressModel(this.parent.activity));
        DataProvider.query(
                new ApiAccess(),
                new ApiParam$Builder(ApiParam$Raw.MODIFY_SHOP_BUYER)
                        .setPath(String.valueOf(ChatDetailAddressActivity.getBuyerId(this.parent.activity)))
                        .setContent(model)
                        .setActivity(this.parent.activity)
                        .create(),
                new ModifyShopBuyerResultListener(this, this.parent.activity)
        );
    }
}
