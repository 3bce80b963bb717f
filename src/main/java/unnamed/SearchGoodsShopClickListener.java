/*
 * Sends the shop of a goods item to the clustered search adapter's item click listener when the
 * shop area is clicked. With no listener set, nothing happens.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.search.SearchUnifiedClusteredGoodsListAdapter;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class SearchGoodsShopClickListener implements View.OnClickListener {
    final SearchUnifiedClusteredGoodsListAdapter adapter;
    final GoodsModel goods;

    public SearchGoodsShopClickListener(SearchUnifiedClusteredGoodsListAdapter adapter, GoodsModel goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter) != null) {
            // Passes the goods' shop field as it stands, without the clone that the like and tap
            // listeners attach before their calls.
            SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter).onClickShop(this.goods.shop);
        }
    }
}
