/*
 * Handles the response to loading an order's details into an OrderActivity. On success it stores
 * the order and takes the order's status as the selected status. It then rebuilds the layout for
 * the current view type and refreshes every view from the order, view type and selected status.
 * When the failure is ORDER_NOT_FOUND, it switches to the canceled view type, clears the order and
 * shows a not-found view.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.data.type.OrderViewType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ExceptionHelper;

public final class OrderDetailLoadListener
	extends SimpleOnApiResultListener {
	
	
	public OrderDetailLoadListener(OrderActivity activity_, Activity activity_2, LoadingVisualizer visualizer) {
		
		super(activity_2, visualizer);
		
		this.activity = activity_;
	}
	
	
	
	final OrderActivity activity;

	@Override
	public final void onSuccess(Object result) {
		OrderModelResponse response = (OrderModelResponse) result;
		
		if (response == null) return;
				
		OrderActivity.setOrder(this.activity, response.result);
		
		// The selected status starts from the order's own orderStatusId, so updateAllView below
		// receives a status that matches the loaded order.
		OrderActivity.setSelectedStatusId(this.activity, OrderActivity.getOrder(this.activity).orderStatusId);
		
		// initLayout runs before updateAllView, so the views are filled only after the layout for
		// this view type is set up.
		OrderActivity.getMainController(this.activity).initLayout(OrderActivity.getViewType(this.activity));

		OrderActivity.getMainController(this.activity).updateAllView(
			OrderActivity.getOrder(this.activity), 
			OrderActivity.getViewType(this.activity),
			OrderActivity.getSelectedStatusId(this.activity)
		);
	}
	
	@Override
	public final void onFail(Exception e) {
		
		ErrorType errorType = ExceptionHelper.getErrorType(e);
		
		// Only ORDER_NOT_FOUND is handled here. Other failures are passed to the base onFail.
		if (errorType == ErrorType.ORDER_NOT_FOUND) {
			
			// The view type is changed first, so the menu rebuild at the end sees the canceled
			// type.
			OrderActivity.setViewType(this.activity, OrderViewType.TYPE_ORDER_CANCELED);
			
			OrderActivity.getOrder(this.activity).clear();
			
			// orderStatusId is read after clear(), so the selected status follows the cleared
			// order.
			OrderActivity.setSelectedStatusId(this.activity, OrderActivity.getOrder(this.activity).orderStatusId);
			
			OrderActivity.getMainController(this.activity).showNotFoundView();
			
			// The view type has changed, so the options menu is rebuilt.
			this.activity.supportInvalidateOptionsMenu();
		} else {
			super.onFail(e);
		}
	}
	
}
