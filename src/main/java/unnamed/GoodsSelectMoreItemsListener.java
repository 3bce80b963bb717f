/*
 * Starts loading the next page when the primary list reaches its last item.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class GoodsSelectMoreItemsListener implements LecObservableListViewEx.OnLastItemVisibleListener {

    final GoodsSelectListActivity activity;

    public GoodsSelectMoreItemsListener(GoodsSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        // Needs a primary list that reports more data. The footer shown here is hidden by
        // GoodsSelectApiListener.onFinally for load-more requests.
        if(GoodsSelectListActivity.getPrimaryListView(activity) != null && GoodsSelectListActivity.getPrimaryListView(activity).isMoreDataExist()) {
            GoodsSelectListActivity.getPrimaryListView(activity).showFooterView();
            GoodsSelectListActivity.loadNextItems(activity);
        }
    }
}
