/*
 * Click handler that asks its OrderListActivity to load orders again, passing LoadingType.ENTIRE
 * to the static loadOrders.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity.LoadingType;

public final class OrderListReloadClickListener
	implements View.OnClickListener {
	
	public OrderListReloadClickListener(OrderListActivity activity_) {

		this.activity = activity_;
	}

	
	/**
	 * The activity whose loadOrders is invoked on each click.
	 */
	final OrderListActivity activity;

	@Override
	public final void onClick(View v) {
		
		OrderListActivity.loadOrders(this.activity, LoadingType.ENTIRE);
	}

}
