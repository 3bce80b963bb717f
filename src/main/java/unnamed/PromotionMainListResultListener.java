/*
 * Applies a page of the promotion list to the main fragment. It merges the new items according to
 * the request type, refreshes the adapter and switches between the list and the empty view.
 * Network and unknown errors go to the fragment first and reach the base handlers only when the
 * fragment does not handle them. onFinally hides the footer spinner and stops the pull-to-refresh
 * indicator if the fragment is still attached.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class PromotionMainListResultListener extends SimpleOnApiResultListener {

    final PromotionMainFragment fragment;

    /**
     * Tells the merge strategy how to combine this page with the items already held.
     */
    final ListReqType reqType;

    public PromotionMainListResultListener(PromotionMainFragment owner, Activity activity,
                                           LoadingVisualizer loading, ListReqType reqType) {
        super(activity, loading);
        this.fragment = owner;
        this.reqType = reqType;
    }

    @Override
    public final void onSuccess(Object result) {
        PromotionListModelResponse response = (PromotionListModelResponse) result;
        // In practice only null reaches this return, because the cast above already throws for any
        // other type.
        if (response == null || !(response instanceof PromotionListModelResponse)) {
            return;
        }

        PromotionMainFragment.showNotice(fragment, false, 0);
        PromotionListModel list = response.result;
        fragment.listView.setIsMoreDataExist(list.hasMore);
        // Merges into fragment.promotions, which the adapter receives next. The visibility choice
        // below reads the merged list, so an empty page after earlier pages still shows the list.
        fragment.mergeStrategy.merge(list.items, reqType);
        fragment.adapter.setItems(fragment.promotions);
        fragment.adapter.notifyDataSetChanged();
        // A null or empty merged list hides the refresh layout and shows the empty view instead.
        if (fragment.promotions != null && !fragment.promotions.isEmpty()) {
            fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.swipeRefreshLayout.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        fragment.endLoadingAnimation();
    }

    @Override
    protected final void onNetworkError(Exception e) {
        // A true result from showErrorIfEmpty means the fragment handled the error, so the base
        // handler's default is skipped.
        if (!PromotionMainFragment.showErrorIfEmpty(fragment, e))
            super.onNetworkError(e);
    }

    @Override
    protected final void onUnknownError(Exception e) {
        // Uses the same rule as for network errors: the base handler runs only when the fragment
        // does not handle the error.
        if (!PromotionMainFragment.showErrorIfEmpty(fragment, e))
            super.onUnknownError(e);
    }

    @Override
    public final void onFinally() {
        super.onFinally();

        // The response can arrive after the fragment is detached, and in that case its views are
        // left alone.
        if (fragment.getActivity() == null)
            return;

        PromotionMainFragment.getListView(fragment).hideFooterView();
        PromotionMainFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
    }

}
