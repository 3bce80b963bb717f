/*
 * Handles a click on the like control of a goods cell in clustered search results. It attaches a
 * clone of the shop to the goods, animates the pick state, forwards a like to the adapter's item
 * click listener and logs the action. Nothing happens while that listener is null.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.GoodsWithShopViewHolder;
import com.linecorp.lineec.android.adapter.search.SearchUnifiedClusteredGoodsListAdapter;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsLikeClickListener implements View.OnClickListener {
    final SearchUnifiedClusteredGoodsListAdapter adapter;
    final GoodsModel goods;
    final GoodsWithShopViewHolder goodsHolder;
    final ShopModel shop;

    public GoodsLikeClickListener(SearchUnifiedClusteredGoodsListAdapter adapter, GoodsModel goods, ShopModel shop, GoodsWithShopViewHolder goodsHolder) {
        this.adapter = adapter;
        this.goods = goods;
        this.shop = shop;
        this.goodsHolder = goodsHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter) != null) {
            this.goods.shop = this.shop.clone();
            // The target state is the negation of the current flag; for example, picked true
            // animates to unpicked.
            SearchUnifiedClusteredGoodsListAdapter.animatePickState(this.adapter, this.goodsHolder, !this.goods.picked);
            SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter).onClickLike(this.goods);
            // Read after onClickLike returns: picked true logs "unpick" and false logs "pick".
            String action = this.goods.picked ? "unpick" : "pick";
            ClickLogger.click("searchresults", "alltab", action);
        }
    }
}
