/*
 * Gesture listener for a ZoomImageView. A confirmed single tap notifies both tap listeners, and a
 * double tap toggles between zooming in and resetting the scale, then reports which one happened.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.quatenex.line.android.common.view.ZoomImageView;

public final class ZoomImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ZoomImageView view;

    public ZoomImageGestureListener(ZoomImageView _view) {
        this.view = _view;
    }

    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.view.singleTapListener != null) {
            this.view.singleTapListener.onSingleTapUp();
        }

        if (this.view.tapListener != null) {
            this.view.tapListener.onSingleTapUp();
        }
        return true;
    }

    public final boolean onDoubleTap(MotionEvent event) {
        boolean isZoomIn = false;
        // A scale strictly between 0.9 and 1.1 times initScale counts as unzoomed and zooms in.
        // For example, with initScale 1.0, a currentScale of 1.05 zooms in, while 2.0 resets.
        if (this.view.currentScale > this.view.initScale * 0.9 && this.view.currentScale < this.view.initScale * 1.1) {
            this.view.zoomIn();
            isZoomIn = true;
        }
        else {
            this.view.zoomInit();
        }

        if (this.view.tapListener != null) {
            this.view.tapListener.onDoubleTabUp(isZoomIn);
        }
        // Returning true consumes the double tap.
        return true;
    }
}
