/*
 * Opens the shop of a promotion when its shop area is clicked, using the adapter's activity
 * through SplashActivity.launchShopWithCheckSeller.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.promotion.PromotionBuyerListAdapter;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;

public final class PromotionShopClickListener implements View.OnClickListener {
    final PromotionBuyerListAdapter adapter;
    final PromotionSimpleModel model;

    public PromotionShopClickListener(PromotionBuyerListAdapter adapter, PromotionSimpleModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A null model, or a model without a shop, makes the click do nothing.
        if (this.model != null && this.model.shop != null) {
            SplashActivity.launchShopWithCheckSeller(this.adapter.activity, this.model.shop);
        }
    }
}
