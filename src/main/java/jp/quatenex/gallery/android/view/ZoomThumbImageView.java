/*
 * Places a thumbnail drawable so that it covers the rectangle where the full-size picture will be
 * drawn, fitted into the view and centred. Each input that affects that rectangle reruns fit: the
 * original width or height, the drawable, and the view size. fit returns early until a drawable
 * with an intrinsic size and a laid-out view both exist, so these may arrive in any order. fit
 * rebuilds the shared public imageMatrix from scratch, applies it, then runs a
 * ZoomThumbScaleRunnable on this view.
 */
package jp.quatenex.gallery.android.view;

import jp.quatenex.toybox.drawablefactory.DImageView;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ZoomThumbScaleRunnable;

/**
 * The small preview shown while a photo's big image loads: the thumbnail is stretched to where
 * the picture of the original size will appear (fitted and centred), so the big image replaces it
 * in place.
 */
public class ZoomThumbImageView extends DImageView {

    public enum DisplayDensity {
        NORMAL, XHDPI, XXHDPI
    }

    public Matrix imageMatrix = new Matrix();
    public float offsetX;
    public float offsetY;
    private int originalWidth;
    private int originalHeight;

    public ZoomThumbImageView(Context context) {
        this(context, null);
    }

    public ZoomThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type the view ignores setImageMatrix, so fit would have no
        // visible effect.
        setScaleType(ScaleType.MATRIX);
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
        fit();
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() <= 0 || getHeight() <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // An original size of zero or less, for example when not yet set, falls back to the
        // thumbnail's own size, so the thumbnail is simply fitted.
        float targetWidth = originalWidth > 0 ? originalWidth : d.getIntrinsicWidth();
        float targetHeight = originalHeight > 0 ? originalHeight : d.getIntrinsicHeight();
        // Example: view 1080x1920, original 4000x3000 and thumbnail 200x150 give fitScale
        // min(0.27, 0.64) = 0.27, shown size 1080x810, a scale of 5.4 on both axes and a downward
        // shift of (1920 - 810) / 2 = 555.
        float fitScale = Math.min(getWidth() / targetWidth, getHeight() / targetHeight);
        float shownWidth = targetWidth * fitScale;
        float shownHeight = targetHeight * fitScale;
        imageMatrix.reset();
        // X and Y are scaled separately, so a thumbnail whose aspect ratio differs from the
        // original's is stretched to the original's shape.
        imageMatrix.postScale(shownWidth / d.getIntrinsicWidth(), shownHeight / d.getIntrinsicHeight());
        imageMatrix.postTranslate((getWidth() - shownWidth) / 2f, (getHeight() - shownHeight) / 2f);
        setImageMatrix(imageMatrix);
        new ZoomThumbScaleRunnable(this).run();
    }
}
