/*
 * Applies a promotion list response to the buyer list fragment and clears its loading indicators
 * afterwards. On success it records whether more pages exist and merges the new items through the
 * fragment's merge strategy using the stored request type. It then refreshes the adapter, switches
 * between the list and the empty view and calls dispatchVisibility(false). Errors go to the
 * fragment's handleLoadError first and reach the base handling only when that returns false.
 * onFinally hides the footer and stops swipe refresh while the fragment still has an activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class PromotionListApiListener extends SimpleOnApiResultListener {
    final PromotionBuyerListFragment fragment;
    /**
     * Request type handed to the merge strategy with each page of items; the reload button, for
     * example, uses LATEST.
     */
    final ListReqType reqType;

    public PromotionListApiListener(PromotionBuyerListFragment promotionBuyerListFragment, Activity activity, LoadingVisualizer loadingVisualizer, ListReqType listReqType) {
        super(activity, loadingVisualizer);
        this.fragment = promotionBuyerListFragment;
        this.reqType = listReqType;
    }

    @Override
    public final void onSuccess(Object result) {
        PromotionListModelResponse promotionListModelResponse = (PromotionListModelResponse) result;
        // A null response leaves the list, adapter and views untouched.
        if (promotionListModelResponse != null) {
            PromotionBuyerListFragment promotionBuyerListFragment = this.fragment;
            PromotionListModel promotionListModel = promotionListModelResponse.result;
            ListReqType listReqType = this.reqType;
            // hasMore feeds isMoreDataExist, which PromotionListLastItemListener checks before
            // asking for another page.
            promotionBuyerListFragment.listView.setIsMoreDataExist(promotionListModel.hasMore);
            promotionBuyerListFragment.mergeStrategy.merge(promotionListModel.items, listReqType);
            // The adapter receives the fragment's own items after the merge, not only the page
            // just received.
            promotionBuyerListFragment.adapter.setItems(promotionBuyerListFragment.items);
            promotionBuyerListFragment.adapter.notifyDataSetChanged();
            // Null or empty items hide the list and show the empty view; otherwise the reverse.
            if (promotionBuyerListFragment.items == null || promotionBuyerListFragment.items.isEmpty()) {
                promotionBuyerListFragment.swipeRefresh.setVisibility(View.GONE);
                promotionBuyerListFragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                promotionBuyerListFragment.swipeRefresh.setVisibility(View.VISIBLE);
                promotionBuyerListFragment.emptyView.setVisibility(View.GONE);
            }
            promotionBuyerListFragment.dispatchVisibility(false);
        }
    }

    @Override
    protected final void onNetworkError(Exception e) {
        if (!PromotionBuyerListFragment.handleLoadError(this.fragment, e)) {
            super.onNetworkError(e);
        }
    }

    @Override
    protected final void onUnknownError(Exception e) {
        if (!PromotionBuyerListFragment.handleLoadError(this.fragment, e)) {
            super.onUnknownError(e);
        }
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        if (this.fragment.getActivity() != null) {
            // Hiding the footer here undoes the showFooterView call made by the last-item listener
            // before loadNextPage.
            PromotionBuyerListFragment.getListView(this.fragment).hideFooterView();
            PromotionBuyerListFragment.getSwipeRefresh(this.fragment).setRefreshing(false);
        }
    }
}
