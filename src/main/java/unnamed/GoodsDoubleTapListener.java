/*
 * Turns single and double taps on a goods cell in clustered search results into calls on the
 * adapter's item click listener, then logs each under "searchresults"/"alltab". A single tap opens
 * the goods. A double tap animates the pick state and forwards a like. While the adapter has no
 * item click listener, neither tap forwards or logs anything.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.GoodsWithShopViewHolder;
import com.linecorp.lineec.android.adapter.search.SearchUnifiedClusteredGoodsListAdapter;
import com.linecorp.lineec.android.base.app.OnTapEventListener;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class GoodsDoubleTapListener implements OnTapEventListener {
    final SearchUnifiedClusteredGoodsListAdapter adapter;
    final GoodsModel goods;
    final GoodsWithShopViewHolder goodsHolder;
    final ShopModel shop;

    public GoodsDoubleTapListener(SearchUnifiedClusteredGoodsListAdapter adapter, GoodsModel goods, ShopModel shop, GoodsWithShopViewHolder goodsHolder) {
        this.adapter = adapter;
        this.goods = goods;
        this.shop = shop;
        this.goodsHolder = goodsHolder;
    }

    @Override // com.linecorp.lineec.android.base.app.OnTapEventListener
    public final void onSingleTapEvent() {
        if (SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter) != null) {
            // Attaches a clone of the row's shop to the goods before handing it on, so the
            // receiver gets goods with its shop set.
            this.goods.shop = this.shop.clone();
            SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter).onClickGoods(this.goodsHolder.goodsLayout, this.goods);
            ClickLogger.click("searchresults", "alltab", "itemsbyshop_item");
        }
    }

    @Override // com.linecorp.lineec.android.base.app.OnTapEventListener
    public final void onDoubleTapEvent() {
        if (SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter) != null) {
            this.goods.shop = this.shop.clone();
            // Animates toward the opposite of the current flag: picked false animates to picked
            // true.
            SearchUnifiedClusteredGoodsListAdapter.animatePickState(this.adapter, this.goodsHolder, !this.goods.picked);
            SearchUnifiedClusteredGoodsListAdapter.getItemClickListener(this.adapter).onClickLike(this.goods);
            // The label uses goods.picked as read after onClickLike returns: true logs
            // "doubletapunpick" and false logs "doubletappick".
            String action = this.goods.picked ? "doubletapunpick" : "doubletappick";
            ClickLogger.click("searchresults", "alltab", action);
        }
    }
}
