/*
 * Handles a successful order API result for the preview screen. A missing response or missing
 * result does nothing. Otherwise the order is stored on the activity and handed back to the caller
 * with RESULT_OK, and then the preview finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.linecorp.lineec.android.app.activity.order.OrderPreviewActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

/**
 * Answer to the preview's MAKE_ORDER / MODIFY_ORDER: the saved order goes back to the order screen
 * (request 4162, extra "order") and the preview closes.
 */
public final class MakeOrderResponseListener
	extends SimpleOnApiResultListener {

	public MakeOrderResponseListener(OrderPreviewActivity activity_, Activity activity, LoadingVisualizer visualizer) {

		super(activity, visualizer);

		this.activity = activity_;
	}


	/**
	 * The preview screen that receives the order and is closed. It is distinct from the activity
	 * passed to the parent listener.
	 */
	final OrderPreviewActivity activity;

	@Override
	public final void onSuccess(Object result) {

		OrderModelResponse response = (OrderModelResponse) result;
		// With no result the preview stays open and no activity result is set.
		if (response == null || response.result == null) {
			return;
		}

		OrderPreviewActivity.setOrder(this.activity, response.result);

		Intent intent = new Intent();
		// The cast selects the Parcelable overload of putExtra. It throws ClassCastException if
		// the result does not implement Parcelable.
		intent.putExtra("order", (Parcelable) response.result);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}

}
