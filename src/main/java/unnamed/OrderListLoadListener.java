/*
 * Applies a page of orders to an OrderListActivity, steered by the loading type. CLEAR empties the
 * list first and posts a scroll to the top afterwards. The merge strategy folds the new items in
 * using the type's request kind. When the call ends, REFRESH stops the swipe spinner and FOOTER
 * hides the footer. Network and unknown errors fall back to the base handling only when
 * showErrorIfEmpty returns false.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity.LoadingType;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.order.OrderListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class OrderListLoadListener
	extends SimpleOnApiResultListener {
	
	final OrderListActivity activity;
	
	/**
	 * This is set per request and read both in onSuccess and in onFinally.
	 */
	final LoadingType loadingType;
	
	
	public OrderListLoadListener(OrderListActivity activity_, Activity activity, LoadingVisualizer visualizer, LoadingType loadingType_) {
		
		super(activity, visualizer);
		
		this.activity = activity_;
		this.loadingType = loadingType_;
	}

	
	@Override
	public final void onSuccess(Object response) {
		
		OrderListModelResponse orderListResponse = (OrderListModelResponse) response;
		
		if (orderListResponse == null) return;
		
		// Clearing before the merge makes CLEAR replace the list rather than extend it.
		if (this.loadingType == LoadingType.CLEAR) {
			OrderListActivity.getOrderList(this.activity).items.clear();
		}
		
		// merge is the left operand, so it always runs, even for PREVIOUS. hasMore is copied from
		// the response only when the merge reports isFullyUpdated or the request kind is PREVIOUS.
		// Otherwise the old flag is kept.
		if (
			OrderListActivity.getMergeStrategy(this.activity).merge(
				orderListResponse.result.items, 
				this.loadingType.reqType
			).isFullyUpdated ||
			(this.loadingType.reqType == ListReqType.PREVIOUS)
		)
		{
			OrderListActivity.getOrderList(this.activity).hasMore = orderListResponse.result.hasMore;
		}
		
		// The list view's more-data flag is synced from hasMore whether or not it changed above.
		OrderListActivity.getListView(this.activity).setIsMoreDataExist(OrderListActivity.getOrderList(this.activity).hasMore);
		
		OrderListActivity.getAdapter(this.activity).notifyDataSetChanged();

		if (this.loadingType == LoadingType.CLEAR)
		{
			// Posting queues the scroll on the list view so it runs after this callback returns,
			// instead of during it.
			OrderListActivity.getListView(this.activity).post(new ScrollToTopRunnable(this));
		}

		OrderListActivity.hideErrorView(this.activity);

		OrderListActivity.updateViewVisibility(this.activity);
		
	}

	@Override
	protected final void onNetworkError(Exception e) {
		
		// The base handler runs only when showErrorIfEmpty returns false.
		if (!OrderListActivity.showErrorIfEmpty(this.activity, e)) {
			super.onNetworkError(e);
		}
	}

	@Override
	protected final void onUnknownError(Exception e) {
		
		if (!OrderListActivity.showErrorIfEmpty(this.activity, e)) {
			super.onUnknownError(e);
		}
	}
	
	@Override
	public final void onFinally() {
		super.onFinally();

		// CLEAR and ENTIRE need no extra cleanup here beyond the base onFinally.
		if (this.loadingType == LoadingType.REFRESH) {
			OrderListActivity.getSwipeRefreshLayout(this.activity).setRefreshing(false);
		}
		
		else if (this.loadingType == LoadingType.FOOTER) {
			OrderListActivity.getListView(this.activity).hideFooterView();
		}
	}
}
