/*
 * Dialog button handler that closes the activity held by its parent OrderNewResultListener,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class OrderBlockedDialogListener
	implements DialogInterface.OnClickListener {
	
	OrderBlockedDialogListener(OrderNewResultListener parent) {

		this.parent = parent;
	}

	
	final OrderNewResultListener parent;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}
	
}
