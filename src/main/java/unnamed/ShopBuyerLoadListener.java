/*
 * Fills in the receiver address on an OrderActivity's order from a shop buyer response. It
 * switches the activity into modify mode, copies the response's userAddress into the order's
 * shopBuyer and redraws only the receiver info.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopBuyerLoadListener
	extends SimpleOnApiResultListener {
	
	public ShopBuyerLoadListener(OrderActivity activity_, Activity activity_2, LoadingVisualizer visualizer) {
		
		super(activity_2, visualizer);
		
		this.activity = activity_;
	}

	final OrderActivity activity;
	
	@Override
	public final void onSuccess(Object result) {
		
		ShopBuyerModelResponse response = (ShopBuyerModelResponse) result;
		
		// A null response returns before modify mode is triggered, so the activity stays as it
		// was.
		if (response == null) return;

		// This runs before the view type is read for updateReceiverInfo below.
		OrderActivity.triggerModifyMode(this.activity);

		// Only userAddress is copied; the rest of the order's shopBuyer is left as it was.
		OrderActivity.getOrder(this.activity).shopBuyer.userAddress = response.result.userAddress;
		
		OrderActivity.getMainController(this.activity).updateReceiverInfo(
			OrderActivity.getOrder(this.activity).shopBuyer, 
			OrderActivity.getViewType(this.activity),
			false
		);
	}

}
