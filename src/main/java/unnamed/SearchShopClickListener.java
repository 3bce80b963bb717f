/*
 * Opens a shop tapped in the category-filtered shop search results through
 * SplashActivity.launchShopWithCheckSeller, using the fragment's activity, then logs the tap under
 * the search results shop tab.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.category.ShopListAdapter$OnShopClickListener;
import com.linecorp.lineec.android.adapter.category.ShopListAdapter;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.search.SearchCategoryFilteredShopListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchShopClickListener implements ShopListAdapter$OnShopClickListener {
    final SearchCategoryFilteredShopListFragment fragment;

    public SearchShopClickListener(SearchCategoryFilteredShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickShop(ShopModel shop) {
        SplashActivity.launchShopWithCheckSeller(fragment.getActivity(), shop);
        // The click is logged only after the launch call returns.
        ClickLogger.click("searchresults", "shoptab", "shop");
    }
}
