/*
 * Opens a tapped shop from the follow list through SplashActivity.launchShopWithCheckSeller, using
 * the fragment's activity. Unlike HistoryShopClickListener, it logs no tap and does not call
 * launchShopWithCheckSellerAndHistory.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.category.ShopListAdapter$OnShopClickListener;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.user.UserActivityFollowListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class UserFollowShopClickListener implements ShopListAdapter$OnShopClickListener {
    final UserActivityFollowListFragment fragment;

    public UserFollowShopClickListener(UserActivityFollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickShop(ShopModel shop) {
        // getActivity() returns null once the fragment is detached.
        SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), shop);
    }
}
