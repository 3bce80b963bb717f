/*
 * Handles leaving edit mode on an OrderActivity. From a seller or buyer modify view it returns to
 * the matching view type, restores the working order from the origin order and redraws everything.
 * From any other view type it finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.data.type.OrderViewType;

public final class OrderEditCancelDialogListener
	implements DialogInterface.OnClickListener {
	
	public OrderEditCancelDialogListener(OrderActivity activity_) {
		
		this.activity = activity_;
	}

	
	final OrderActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		if (
			(OrderActivity.getViewType(this.activity) == OrderViewType.TYPE_SELLER_MODIFY) ||
			(OrderActivity.getViewType(this.activity) == OrderViewType.TYPE_BUYER_MODIFY)
		)
		{
			if (OrderActivity.getViewType(this.activity) == OrderViewType.TYPE_SELLER_MODIFY)
			{
				OrderActivity.setViewType(this.activity, OrderViewType.TYPE_SELLER_VIEW);
			}
			else
			{
				OrderActivity.setViewType(this.activity, OrderViewType.TYPE_BUYER_VIEW);
			}

			// The layout is rebuilt for the new view type before the order is restored and the
			// views are redrawn.
			OrderActivity.getMainController(this.activity).initLayout(OrderActivity.getViewType(this.activity));

			try
			{
				// A clone of the origin order becomes the working order. If clone throws
				// CloneNotSupportedException, the origin instance itself is stored, so both
				// references then point to one object.
				OrderActivity.setOrder(this.activity, OrderActivity.getOriginOrder(this.activity).clone());
			}
			catch (CloneNotSupportedException e)
			{
				OrderActivity.setOrder(this.activity, OrderActivity.getOriginOrder(this.activity));
			} 

			OrderActivity.getMainController(this.activity).updateAllView(
				OrderActivity.getOrder(this.activity), 
				OrderActivity.getViewType(this.activity),
				OrderActivity.getSelectedStatusId(this.activity)
			);

			// Rebuilds the options menu for the view type that was just restored.
			this.activity.supportInvalidateOptionsMenu();

		}
		else
		{
			this.activity.finish();
		}
	}
	
}
