/*
 * Handles a goods list page response for GoodsSelectListActivity. The load-more flag given at
 * construction is passed with the result to the activity's controller. The same flag decides
 * whether the primary list's footer is hidden when the request ends.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.goods.GoodsListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class GoodsSelectApiListener extends SimpleOnApiResultListener {

    final GoodsSelectListActivity activity;
    final boolean isLoadMore;

    public GoodsSelectApiListener(GoodsSelectListActivity activity, Activity parent, LoadingVisualizer loadingVisualizer, boolean isLoadMore) {
        super(parent, loadingVisualizer);
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public final void onSuccess(Object response) {
        GoodsListModelResponse goodsListResponseModel = (GoodsListModelResponse)response;
        // The response is cast without a type check; a null response leaves the list unchanged.
        if(goodsListResponseModel != null)
            GoodsSelectListActivity.getController(activity).setAllItemsListModel(goodsListResponseModel.result, isLoadMore);
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // The footer is hidden only for load-more requests, after the base class's finally
        // handling.
        if(isLoadMore) {
            GoodsSelectListActivity.getPrimaryListView(activity).hideFooterView();
        }
    }
}
