/*
 * Reads the x scale from imageMatrix, entry 0 of its nine values, into offsetY and stores twice it
 * in offsetX, so a scale of 0.75 gives 1.5.
 */
package unnamed;

import jp.quatenex.gallery.android.view.ZoomThumbImageView;

public final class ZoomThumbScaleRunnable implements Runnable
{
    final ZoomThumbImageView thumbView;
    
    public ZoomThumbScaleRunnable(final ZoomThumbImageView thumbView) {
        this.thumbView = thumbView;
    }
    
    public final void run() {
        final float[] values = new float[9];
        this.thumbView.imageMatrix.getValues(values);
        this.thumbView.offsetY = values[0];
        this.thumbView.offsetX = this.thumbView.offsetY * 2.0f;
    }
}
