/*
 * On a long press over the crop view in hit mode 1, the view starts scrolling from the press point
 * and its highlight enters preview mode, unless touches are locked.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import jp.quatenex.gallery.android.crop.helper.LongPressChecker;
import jp.quatenex.gallery.android.crop.view.CropImageView;

public final class CropLongPressListener implements LongPressChecker.LongPressListener {
	final CropImageView view;

	public CropLongPressListener(final CropImageView view) {
		this.view = view;
	}

	@Override
	public final void onLongPress(final View view, final MotionEvent event) {
		if (this.view.touchLocked) {
			return;
		}

		if (this.view.hitMode == 1) {
			this.view.scrolling = true;
			// The press point is stored as integer pixels, while the highlight gets the exact
			// float coordinates.
			this.view.downPoint.set((int) event.getX(), (int) event.getY());
			this.view.highlightView.startPreviewMode(event.getX(), event.getY());
		}
	}
}
