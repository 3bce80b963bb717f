/*
 * Passes a loaded order response to OrderActivity.handleOrderResponse. Once the request ends,
 * whatever its outcome, it rebuilds the options menu after the base class's final step.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class OrderLoadResultListener
	extends SimpleOnApiResultListener {
	
	public OrderLoadResultListener(OrderActivity activity_, Activity activity, LoadingVisualizer visualizer) {

		super(activity, visualizer);

		this.activity = activity_;
	}
	
	
	final OrderActivity activity;
	
	@Override
	public final void onSuccess(Object result) {
			
		OrderModelResponse response = (OrderModelResponse) result;
		
		// There is no null check here: the response goes straight to handleOrderResponse, null or
		// not.
		OrderActivity.handleOrderResponse(this.activity, response);
	}

	@Override
	public final void onFinally() {
		super.onFinally();
		
		this.activity.supportInvalidateOptionsMenu();
	}
	
}
