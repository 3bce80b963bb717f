/*
 * Runnable posted by OrderListLoadListener after a CLEAR load. It selects position 0 of the
 * parent's list view.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.order.OrderListActivity;

final class ScrollToTopRunnable
	implements Runnable {
	
	ScrollToTopRunnable(OrderListLoadListener parent) {

		this.parent = parent;
	}

	
	
	final OrderListLoadListener parent;

	@Override
	public final void run() {
		OrderListActivity.getListView(this.parent.activity).setSelection(0);
	}
}
