/*
 * Relays a shop click from the unified search results to the adapter's result click listener and
 * logs it as "shops_shop".
 */
package unnamed;

import com.linecorp.lineec.android.adapter.category.ShopListAdapter$OnShopClickListener;
import com.linecorp.lineec.android.adapter.search.SearchUnifiedListAdapter;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchUnifiedShopClickListener implements ShopListAdapter$OnShopClickListener {
    final SearchUnifiedListAdapter adapter;

    public SearchUnifiedShopClickListener(SearchUnifiedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.linecorp.lineec.android.adapter.category.ShopListAdapter$OnShopClickListener
    public final void onClickShop(ShopModel model) {
        // Fetched without a null check, so the result click listener must be set before any shop
        // is clicked. The log runs only after the relay returns.
        SearchUnifiedListAdapter.getResultClickListener(this.adapter).onClickShop(model);
        ClickLogger.click("searchresults", "alltab", "shops_shop");
    }
}
