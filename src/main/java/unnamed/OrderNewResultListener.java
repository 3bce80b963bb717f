/*
 * Handles the reply to creating a new order on an OrderActivity. On success it stores the new
 * order, copies its id, buyer data and shop bank accounts into the activity's current order, and
 * then redraws all views. A server error with the BLOCKED_OR_CLOSED code shows its message in an
 * error dialog whose button closes the activity through OrderBlockedDialogListener. Any other
 * failure goes to the base onFail.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.order.OrderNewModelResponse;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.util.UIUtils;

public final class OrderNewResultListener
	extends SimpleOnApiResultListener {
	
	public OrderNewResultListener(OrderActivity activity_, Activity activity) {
		
		// Unlike the other result listeners here, no LoadingVisualizer is passed to the base
		// class.
		super(activity);
		
		this.activity = activity_;
	}


	
	final OrderActivity activity;
	
	@Override
	public final void onSuccess(Object result) {
		
		OrderNewModelResponse response = (OrderNewModelResponse) result;
		if (response == null) return;

		OrderActivity.setNewOrder(this.activity, response.result);
		// The new order's orderId becomes the current order's orderNumber.
		OrderActivity.getOrder(this.activity).orderNumber = OrderActivity.getNewOrder(this.activity).orderId;
		OrderActivity.getOrder(this.activity).shopBuyer = OrderActivity.getNewOrder(this.activity).shopBuyer;
		OrderActivity.getOrder(this.activity).buyer = OrderActivity.getNewOrder(this.activity).buyer;
		
		OrderActivity.getOrder(this.activity).shopBankAccounts = OrderActivity.getNewOrder(this.activity).shopBankAccounts;
		
		OrderActivity.getMainController(this.activity).updateAllView(
			OrderActivity.getOrder(this.activity), 
			OrderActivity.getViewType(this.activity),
			OrderActivity.getSelectedStatusId(this.activity)
		);
	}
	
	@Override
	public final void onFail(Exception e) {
				
		ServerError serverError = null;

		// serverError stays null when the exception carries no server error, which sends the
		// failure to super.onFail below.
		if (ExceptionHelper.getServerError(e) != null) {
			serverError = ExceptionHelper.getServerError(e);
		}

		if (
			(serverError != null) &&
			(serverError.errorCode == ErrorType.BLOCKED_OR_CLOSED.code)
		)
		{
			// The dialog's listener holds this object so that its button can reach the activity
			// field.
			UIUtils.showErrorDialog(this.activity,
                serverError.errorMessage, 
                new OrderBlockedDialogListener(this), 
                false
			);
		}
		else
		{
			super.onFail(e);
		}
	}
	
	
}
