/*
 * Maps goods tile events in the unified search results onto the adapter's result click listener
 * and logs each under "searchresults"/"alltab". A tap opens the goods. A like tap and a double tap
 * both go to onDoubleClickGoods and differ only in their log labels. Blind-item deletion is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.BaseTileAdapter;
import com.linecorp.lineec.android.adapter.search.SearchUnifiedListAdapter;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class SearchUnifiedTileClickListener implements BaseTileAdapter.OnTileItemClickListener {
    final SearchUnifiedListAdapter adapter;

    public SearchUnifiedTileClickListener(SearchUnifiedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.linecorp.lineec.android.adapter.BaseTileAdapter.OnTileItemClickListener
    public final void onTileItemClick(View view, Object item) {
        // The item must be a GoodsModel; any other type makes the cast throw before anything is
        // forwarded or logged.
        GoodsModel goods = (GoodsModel) item;
        SearchUnifiedListAdapter.getResultClickListener(this.adapter).onClickGoods(view, goods);
        ClickLogger.click("searchresults", "alltab", "items_item");
    }

    @Override // com.linecorp.lineec.android.adapter.BaseTileAdapter.OnTileItemClickListener
    public final void onTileLikeClick(View view, Object item) {
        GoodsModel goods = (GoodsModel) item;
        SearchUnifiedListAdapter.getResultClickListener(this.adapter).onDoubleClickGoods(view, goods);
        // The label is read after the call: picked true gives "unpick" and false gives "pick".
        String action = goods.picked ? "unpick" : "pick";
        ClickLogger.click("searchresults", "alltab", action);
    }

    @Override // com.linecorp.lineec.android.adapter.BaseTileAdapter.OnTileItemClickListener
    public final void onTileItemDoubleClick(View view, Object item) {
        GoodsModel goods = (GoodsModel) item;
        SearchUnifiedListAdapter.getResultClickListener(this.adapter).onDoubleClickGoods(view, goods);
        // The same rule applies with the double-tap labels: picked false gives "doubletappick" and
        // true gives "doubletapunpick".
        String action = goods.picked ? "doubletapunpick" : "doubletappick";
        ClickLogger.click("searchresults", "alltab", action);
    }

    @Override // com.linecorp.lineec.android.adapter.BaseTileAdapter.OnTileItemClickListener
    public final void onClickBlindItemDelete(Object item) {
    }
}
