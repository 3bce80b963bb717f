/*
 * Applies a rotated bitmap to the touch image view when run, passing on whether the base matrix is
 * reset, so the update can be posted to run later.
 */
package unnamed;

import jp.quatenex.gallery.android.crop.RotateBitmap;
import jp.quatenex.gallery.android.crop.view.ImageViewTouchBase;

public final class ImageRotateBitmapRunnable implements Runnable {
	final ImageViewTouchBase base;
	final RotateBitmap bitmap;
	final boolean resetBase;

	public ImageRotateBitmapRunnable(final ImageViewTouchBase base, final RotateBitmap bitmap, final boolean resetBase) {
		this.base = base;
		this.bitmap = bitmap;
		this.resetBase = resetBase;
	}

	@Override
	public final void run() {
		this.base.setImageRotateBitmapResetBase(bitmap, resetBase);
	}
}
