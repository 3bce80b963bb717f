/*
 * Finishes the photo info activity when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import jp.quatenex.gallery.android.activity.PhotoInfoActivity;

/**
 * 엑티비티 종료 리스너.
 *
 */
public final class FinishOnClickListener implements View.OnClickListener {
	final PhotoInfoActivity activity;

	public FinishOnClickListener(final PhotoInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.finish();
	}
}
