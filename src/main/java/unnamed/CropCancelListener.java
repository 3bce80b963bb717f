/*
 * When the progress dialog is cancelled, the helper's load task is cancelled with interruption and
 * the crop activity is finished.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.crop.helper.CropHelper;

public final class CropCancelListener implements DialogInterface.OnCancelListener {
	final CropHelper helper;

	public CropCancelListener(final CropHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onCancel(final DialogInterface di) {
		helper.loadTask.cancel(true);
		helper.activity.finish();
	}
}
