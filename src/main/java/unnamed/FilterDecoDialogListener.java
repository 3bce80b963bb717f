/*
 * Confirms the dialog shown for an already decorated item by resetting the item to the original
 * filter and opening the launcher.
 */
package unnamed;

import android.content.DialogInterface;

final class FilterDecoDialogListener implements DialogInterface.OnClickListener {
	final FilterItemClickListener parent;

	FilterDecoDialogListener(final FilterItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.parent.resetToOriginal();
	}
}
