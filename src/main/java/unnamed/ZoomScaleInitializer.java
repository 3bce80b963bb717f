/*
 * Fixes the zoom range from the current scale: that scale becomes minScale and twice it becomes
 * maxScale, so 0.5 gives 0.5 to 1.0.
 */
package unnamed;

import jp.quatenex.gallery.android.view.ZoomImageView;

public final class ZoomScaleInitializer implements Runnable
{
    final ZoomImageView zoomView;
    
    public ZoomScaleInitializer(final ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }
    
    public final void run() {
        this.zoomView.minScale = this.zoomView.getCurrentScale();
        this.zoomView.maxScale = this.zoomView.minScale * 2.0f;
    }
}
