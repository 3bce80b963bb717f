/*
 * Asks the clustered search adapter's item click listener to search within a shop's items when
 * that shop's link is clicked, then logs "itemsbyshop_shop". With no listener, the click is
 * neither forwarded nor logged.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.search.SearchUnifiedClusteredGoodsListAdapter;
import com.linecorp.lineec.android.data.model.search.ShopWithItemListModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchShopItemsClickListener implements View.OnClickListener {
    final SearchUnifiedClusteredGoodsListAdapter adapter;
    final ShopWithItemListModel model;

    public SearchShopItemsClickListener(SearchUnifiedClusteredGoodsListAdapter adapter, ShopWithItemListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter) != null) {
            // Passes the whole shop-with-items model, not just its shop.
            SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter).onClickSearchInShop(this.model);
            ClickLogger.click("searchresults", "alltab", "itemsbyshop_shop");
        }
    }
}
