/*
 * Returns a chosen order to the caller of an OrderListActivity. On success it puts the response's
 * result under the extra key "order", sets RESULT_OK and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class OrderSelectResultListener
	extends SimpleOnApiResultListener {
	
	public OrderSelectResultListener(OrderListActivity activity_, Activity activity, LoadingVisualizer visualizer) {
		
		super(activity, visualizer);
		
		this.activity = activity_;
	}


	
	final OrderListActivity activity;
	
	@Override
	public final void onSuccess(Object response) {

		OrderModelResponse selectResponse = (OrderModelResponse) response;
		// A null response leaves the activity open with no result set.
		if (selectResponse == null) return;

		Intent intent = new Intent();
		intent.putExtra("order", selectResponse.result);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();

	}

	/**
	 * This overrides onFinally without calling super, so the base final step never runs for this
	 * listener.
	 */
	@Override
	public final void onFinally() {
		// do nothing
	}
}
