/*
 * Removes one order from an OrderListActivity once the server confirms deletion. The model to drop
 * is fixed at construction. On a success result it is removed from the list, the adapter is
 * notified and view visibility is recomputed. When the call ends, the options menu is rebuilt.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.data.model.order.OrderModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class OrderRemoveResultListener
	extends SimpleOnApiResultListener {
	
	final OrderListActivity activity;
	
	/**
	 * This is the exact item passed to removeItem when the server confirms.
	 */
	final OrderModel model;
	
	public OrderRemoveResultListener(OrderListActivity activity_, Activity activity_2, LoadingVisualizer visualizer, OrderModel model_) {
		
		super(activity_2, visualizer);
		
		this.activity = activity_;
		this.model = model_;
	}


	
	@Override
	public final void onSuccess(Object response) {
		
		BooleanModelResponse removeResponse = (BooleanModelResponse) response;
		
		if (removeResponse == null) return;
		
		// A false success leaves the list and adapter unchanged.
		if (removeResponse.result.success == true) {
			
			OrderListActivity.getOrderList(this.activity).removeItem(this.model);
			
			OrderListActivity.getAdapter(this.activity).notifyDataSetChanged();

			// Visibility is recomputed after removal, since the list may now be empty.
			OrderListActivity.updateViewVisibility(this.activity);
		}
	}

	@Override
	public final void onFinally() {
		super.onFinally();
		
		this.activity.supportInvalidateOptionsMenu();
	}
	
}
