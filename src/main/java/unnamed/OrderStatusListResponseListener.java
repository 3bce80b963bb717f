/*
 * Handles the result of saving order statuses. The base class receives the activity and the
 * loading visualizer. On success, the edited list is stored in StaticInfoHolder and the popup's
 * edit UI is reset.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.order.OrderStatusPopupActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.order.OrderStatusModel;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

import java.util.List;

/**
 * Answer to MAKE_ORDER_STATUS: once the server took the edited labels, they become the shop's
 * order statuses and the popup leaves edit mode.
 */
public final class OrderStatusListResponseListener
	extends SimpleOnApiResultListener {

	/**
	 * activity goes to the base class, and activity_ is the popup that onSuccess updates.
	 */
	public OrderStatusListResponseListener(OrderStatusPopupActivity activity_, Activity activity, LoadingVisualizer visualizer,
		List<OrderStatusModel> orderStatusModels) {

		super(activity, visualizer);

		this.activity = activity_;
		this.orderStatusModels = orderStatusModels;
	}


	final OrderStatusPopupActivity activity;

	final List<OrderStatusModel> orderStatusModels;

	@Override
	public final void onSuccess(Object result) {

		// Stores the same list instance the request was built from; the result argument is
		// ignored.
		StaticInfoHolder.setOrderStatus(this.orderStatusModels);

		OrderStatusPopupActivity.setEditMode(this.activity, false);
		OrderStatusPopupActivity.getEditButton(this.activity).setText(R.string.common_edit);
		// Refresh runs last, so the redraw already sees edit mode off and the new label.
		OrderStatusPopupActivity.refresh(this.activity);
	}

}
