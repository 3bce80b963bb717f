/*
 * Handles taps on a ZoomImageView. A confirmed single tap goes to its singleTapListener, and a
 * double tap animates between minScale and maxScale around zoomCenter.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.quatenex.gallery.android.view.ZoomImageView;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ZoomImageView zoomView;
    
    public ZoomGestureListener(final ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }
    
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        if (this.zoomView.singleTapListener != null) {
            this.zoomView.singleTapListener.onSingleTapConfirmed();
        }
        return true;
    }
    
    public final boolean onDoubleTap(final MotionEvent motionEvent) {
        final ZoomImageView zoomView = this.zoomView;
        final float currentScale = zoomView.getCurrentScale();
        float targetScale;
        // Zooms to the end farther from the current scale, so with min 1, max 2 and current 1.2
        // the target is 2. An exact tie picks minScale.
        if (Math.abs(zoomView.minScale - currentScale) < Math.abs(zoomView.maxScale - currentScale)) {
            targetScale = zoomView.maxScale;
        }
        else {
            targetScale = zoomView.minScale;
        }
        new ZoomImageView.AnimationRunnable(zoomView, zoomView, currentScale, targetScale, zoomView.zoomCenter, 5).execute();
        return true;
    }
}
