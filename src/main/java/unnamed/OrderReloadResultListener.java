/*
 * Passes a reloaded order response to OrderActivity.handleOrderResponse. When the request ends,
 * whatever its outcome, it rebuilds the options menu after the base class's final step.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class OrderReloadResultListener
	extends SimpleOnApiResultListener {
	
	public OrderReloadResultListener(OrderActivity activity_, Activity activity, LoadingVisualizer visualizer) {
		
		super(activity, visualizer);
		
		this.activity = activity_;
	}

	
	final OrderActivity activity;
	
	@Override
	public final void onSuccess(Object result) {
		
		OrderModelResponse response = (OrderModelResponse) result;
		
		// The response is handed over without a null check, with the same handling as for the
		// first load.
		OrderActivity.handleOrderResponse(this.activity, response);
	}

	@Override
	public final void onFinally() {
		super.onFinally();
		
		// This runs after super.onFinally, so the base step completes before the menu is rebuilt.
		this.activity.supportInvalidateOptionsMenu();
	}

}
