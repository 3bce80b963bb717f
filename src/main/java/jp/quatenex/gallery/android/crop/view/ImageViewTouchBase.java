/*
 * Holds a bitmap with its rotation and shows it through the base matrix (fit and centre) followed
 * by the supplementary matrix. A bitmap set before the view has a width is stored as a runnable
 * that onLayout runs once. Later layout changes recompute only the base matrix, keep supp, and
 * call onBaseMatrixChanged for subclasses. getImageViewMatrix reuses one Matrix object, so its
 * result changes on the next call.
 */
package jp.quatenex.gallery.android.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.quatenex.gallery.android.crop.RotateBitmap;

import unnamed.ImageRotateBitmapRunnable;

/**
 * ImageView that fits its bitmap into the view (base matrix) and keeps an extra matrix (supp) on
 * top of it. A bitmap set before the view is laid out is applied once the layout is done.
 */
public abstract class ImageViewTouchBase extends ImageView {
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * The same object for the view's whole life; only its bitmap and rotation are replaced.
     */
    protected final RotateBitmap bitmapDisplayed = new RotateBitmap(null);
    private Runnable onLayoutRunnable;
    /**
     * -1 until the first layout.
     */
    protected int thisWidth = -1;
    protected int thisHeight = -1;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thisWidth = right - left;
        thisHeight = bottom - top;
        Runnable r = onLayoutRunnable;
        if (r != null) {
            // Cleared before it runs, so the pending bitmap is applied only once.
            onLayoutRunnable = null;
            r.run();
        } else if (changed && bitmapDisplayed.getBitmap() != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
            onBaseMatrixChanged();
        }
    }

    /** Called after the base matrix was computed again for a new size. */
    protected void onBaseMatrixChanged() {
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
    }

    public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
        // Before layout the view size is 0, which would make the fit scale 0, so the bitmap is
        // held until layout; a second call before then replaces the first.
        if (getWidth() <= 0) {
            onLayoutRunnable = new ImageRotateBitmapRunnable(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            bitmapDisplayed.setBitmap(bitmap.getBitmap());
            bitmapDisplayed.setRotation(bitmap.getRotation());
            super.setImageBitmap(bitmap.getBitmap());
        } else {
            baseMatrix.reset();
            bitmapDisplayed.setBitmap(null);
            super.setImageBitmap(null);
        }
        // With resetSupp false, a zoom or pan kept in supp also applies to the new bitmap.
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    /** Fits the bitmap into the view, centred, at most 3x enlarged. */
    private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        if (w <= 0 || h <= 0) {
            return;
        }
        // A 400x300 bitmap in a 1080x1920 view gives min(2.7, 6.4, 3) = 2.7, so it spans 1080x810
        // and is moved down by 555.
        float scale = Math.min(Math.min(viewWidth / w, viewHeight / h), 3.0f);
        // The rotation comes first, so the scale and the offset work on the rotated width and
        // height.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    /** The bitmap-to-view matrix: base, then supp. */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The shown bitmap's bounds in view coordinates. */
    protected RectF getDisplayedBounds() {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        RectF rect = new RectF(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    protected float getScale() {
        float[] values = new float[9];
        getImageViewMatrix().getValues(values);
        // Reads the x scale of the combined matrix, e.g. 2.7 for the fitted bitmap above when supp
        // is the identity.
        return values[Matrix.MSCALE_X];
    }
}
