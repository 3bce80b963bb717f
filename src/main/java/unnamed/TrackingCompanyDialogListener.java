/*
 * Applies a tracking company picked in a dialog to an OrderActivity's order. The clicked index is
 * mapped to a TrackingType, its key is stored on the order and the delivery info is redrawn.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.data.type.TrackingType;

public final class TrackingCompanyDialogListener
	implements DialogInterface.OnClickListener {
	
	public TrackingCompanyDialogListener(OrderActivity activity_) {
		
		this.activity = activity_;
	}



	final OrderActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		TrackingType trackingType = TrackingType.fromWhich(which);
		// Choosing OTHER also resets trackingCompany. Other types keep its current text.
		if (trackingType == TrackingType.OTHER) {
			OrderActivity.getOrder(this.activity).trackingCompany = "";
		}
		
		OrderActivity.getOrder(this.activity).trackingCompanyKey = trackingType.getKey();
		
		OrderActivity.getMainController(this.activity).updateDeliveryInfo(
			OrderActivity.getOrder(this.activity), 
			OrderActivity.getViewType(this.activity)
		);
	}
	
}
