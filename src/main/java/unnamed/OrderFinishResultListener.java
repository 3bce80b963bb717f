/*
 * Handles the reply to finishing an order. When the boolean result reports success the activity
 * closes. Whatever the outcome, the options menu is rebuilt after the base class's final step.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModel;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class OrderFinishResultListener
	extends SimpleOnApiResultListener {
	
	public OrderFinishResultListener(OrderActivity activity_, Activity activity, LoadingVisualizer visualizer) {
		
		super(activity, visualizer);
		
		this.activity = activity_;
	}
	
	
	final OrderActivity activity;
	
	@Override
	public final void onSuccess(Object result) {
			
		BooleanModelResponse response = (BooleanModelResponse) result;
		
		if (response == null) return;

		BooleanModel model = response.result;
		
		// A false success leaves the activity open. A null response has already returned above
		// without closing it.
		if (model.success == true) {
			this.activity.finish();
		}
	}

	@Override
	public final void onFinally() {
		super.onFinally();
		
		// This runs after super.onFinally, so the base step happens first.
		this.activity.supportInvalidateOptionsMenu();
	}
}
