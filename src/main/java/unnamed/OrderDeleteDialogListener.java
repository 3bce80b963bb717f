/*
 * Handles a delete confirmation from a dialog on an OrderActivity. It logs the click first and
 * then asks the activity to cancel the order, whichever button fired.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class OrderDeleteDialogListener
	implements DialogInterface.OnClickListener {
	
	public OrderDeleteDialogListener(OrderActivity activity_) {
		
		this.activity = activity_;
	}

	
	final OrderActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// The last argument records whether the current view type is seller-side.
		ClickLogger.click(
			"orderdetailedit", "common",
            "delete", OrderActivity.getViewType(this.activity).isSellerSide()
		);
		
		OrderActivity.cancelOrder(this.activity);
	}
	
}
