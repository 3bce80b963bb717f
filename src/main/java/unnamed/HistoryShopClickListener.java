/*
 * Handles a shop tap in the history shop list: it logs the tap, then opens the shop through
 * SplashActivity from the fragment's activity.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.category.ShopListAdapter$OnShopClickListener;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.user.HistoryShopListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class HistoryShopClickListener implements ShopListAdapter$OnShopClickListener {
    final HistoryShopListFragment fragment;

    public HistoryShopClickListener(HistoryShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickShop(ShopModel shop) {
        ClickLogger.click("historytab", "shop", "shop");
        // getActivity() returns null once the fragment is detached, so this assumes the tap
        // arrives while the fragment is still attached.
        SplashActivity.launchShopWithCheckSellerAndHistory(this.fragment.getActivity(), shop);
    }
}
