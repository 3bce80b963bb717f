/*
 * Shows an image scaled to fit inside the view and centred, by means of an image matrix. Each size
 * change or new drawable recomputes the fitted scale through zoomInit, and zoomIn doubles that
 * fitted scale. Both routes end in applyScale, which rebuilds the matrix and records currentScale.
 * Touches go first to a gesture detector built around this view, and reach the plain ImageView
 * handling only when the detector does not consume them.
 */
package jp.quatenex.line.android.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.ZoomImageGestureListener;

/**
 * An image view that fits its image to the view (initScale) and zooms in on a double tap (to
 * twice the fitted scale) or back to the fitted scale. Taps are reported to the listeners.
 */
public class ZoomImageView extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTapUp();
    }

    public interface OnTapListener {
        void onSingleTapUp();

        void onDoubleTabUp(boolean isZoomIn);
    }

    /**
     * Applied to initScale, not currentScale, so calling zoomIn twice stays at twice the fitted
     * scale.
     */
    private static final float ZOOM_IN_FACTOR = 2.0f;

    public OnSingleTapListener singleTapListener;
    public OnTapListener tapListener;
    public float initScale = 1.0f;
    public float currentScale = 1.0f;

    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomImageGestureListener(this));
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomInit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomInit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Back to the fitted scale, centred.
     */
    public void zoomInit() {
        Drawable d = getDrawable();
        // Leaves initScale and the matrix untouched until the view has a laid-out size and a
        // drawable with a known size; onSizeChanged calls this again once layout has happened.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible: a 2160x1080 image in a 1080x1920 view
        // gives min(0.5, 1.78) = 0.5.
        initScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        applyScale(initScale);
    }

    /**
     * To twice the fitted scale, centred.
     */
    public void zoomIn() {
        applyScale(initScale * ZOOM_IN_FACTOR);
    }

    private void applyScale(float scale) {
        Drawable d = getDrawable();
        currentScale = scale;
        matrix.reset();
        if (d != null) {
            matrix.postScale(scale, scale);
            // Centres the scaled image: in that example 1080x540 gives offsets (0, 690). A scaled
            // image larger than the view gets negative offsets and overflows equally on both
            // sides.
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(matrix);
    }
}
