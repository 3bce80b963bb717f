/*
 * Applies the sort option picked in a dialog on an OrderListActivity. It sets the sort type,
 * refreshes the sort label and reloads the list with the CLEAR loading type.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity.LoadingType;
import com.linecorp.lineec.android.app.activity.order.OrderListActivity.OrderSortType;

import java.util.List;

public final class OrderSortDialogListener
	implements DialogInterface.OnClickListener {
	
	public OrderSortDialogListener(OrderListActivity activity_, List options_) {
		
		this.activity = activity_;
		this.options = options_;
	}



	final OrderListActivity activity;
	
	/**
	 * The dialog's option labels. Their order must match the dialog items, because the clicked
	 * index looks them up.
	 */
	final List options;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// which is used as the index into options, and the element is cast to String.
		String selectedSort = (String) this.options.get(which);

		// Only the option equal to this string resource selects SORT_BY_UPDATE. Every other option
		// selects SORT_BY_ID.
		if (this.activity.getString(R.string.order_sort_dialog_listener_on_click).equals(selectedSort))
		{
			OrderListActivity.setSortType(this.activity, OrderSortType.SORT_BY_UPDATE);
		}
		else
		{
			OrderListActivity.setSortType(this.activity, OrderSortType.SORT_BY_ID);
		}


		// The label is refreshed before the reload starts.
		OrderListActivity.refreshSortText(this.activity);

		OrderListActivity.loadOrders(this.activity, LoadingType.CLEAR);
	}
	
	
}
