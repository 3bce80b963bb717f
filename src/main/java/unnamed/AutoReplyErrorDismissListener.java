/*
 * Button handler for the network-error dialog shown when loading the auto-reply fails; any button
 * closes the auto-reply activity, reached through the fetch listener and its task.
 */
package unnamed;

import android.content.DialogInterface;

final class AutoReplyErrorDismissListener implements DialogInterface.OnClickListener
{
	final AutoReplyFetchListener outer;

	AutoReplyErrorDismissListener(AutoReplyFetchListener outer)
	{
		this.outer = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.outer.outer.activity.finish();
	}
}
