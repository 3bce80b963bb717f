/*
 * Shows a drawable through its own matrix. zoomInit fits and centres it whenever the drawable or
 * the size changes, zoomTo scales about a point within minScale and maxScale, and center keeps the
 * picture filling the view or centred after each change. onTouchEvent passes every event to the
 * long press checker, the scale detector and the gesture detector, then pans with one finger while
 * zoomed, and stops the parent from intercepting while the scale is above minScale.
 * AnimationRunnable steps zoomTo over posted frames. getCurrentScale reads this matrix, not the
 * view's image matrix.
 */
package jp.quatenex.gallery.android.view;

import jp.quatenex.toybox.drawablefactory.DImageView;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import jp.quatenex.gallery.android.crop.helper.LongPressChecker;

import unnamed.ZoomDensitySwitchMap;
import unnamed.ZoomGestureListener;
import unnamed.ZoomScaleInitializer;

/**
 * Photo view of the detail screens: the image is fitted into the view, pinched or double-tapped
 * between minScale (the fitted scale) and maxScale, and dragged while zoomed. A single tap goes to
 * singleTapListener; a long press to the long press listener. isScrollLeftEnd / isScrollRightEnd
 * tell the pager whether a swipe may leave the page.
 */
public class ZoomImageView extends DImageView {

    public interface OnSingleTapConfirmedListener {
        void onSingleTapConfirmed();
    }

    /** Screen density classes; the denser the screen, the larger the zoom limit. */
    public enum DisplayDensity {
        NORMAL, XHDPI, XXHDPI
    }

    public OnSingleTapConfirmedListener singleTapListener;
    /**
     * minScale and maxScale bound every zoomTo; zoomInit's own update can only raise maxScale,
     * never lower it.
     */
    public float minScale = 1.0f;
    public float maxScale = 2.0f;
    /**
     * The last pinch focus, in view pixels.
     */
    public PointF zoomCenter = new PointF();

    /**
     * Pans, zooms and resets all change this matrix and then pass it to setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private LongPressChecker longPressChecker;
    /**
     * 0 until it is set, which leaves maxScale unchanged in zoomInit.
     */
    private int originalWidth;
    private int originalHeight;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomCenter.set(detector.getFocusX(), detector.getFocusY());
                // The target is the current scale times the pinch step, and zoomTo clamps it: at
                // scale 1.8 with a maximum of 2, a factor of 1.2 asks for 2.16 and gets 2.
                zoomTo(getCurrentScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnSingleTapConfirmedListener(OnSingleTapConfirmedListener listener) {
        this.singleTapListener = listener;
    }

    public void setLongPressCheckListener(LongPressChecker.LongPressListener listener) {
        // Passing null removes the checker, so onTouchEvent skips long press handling.
        this.longPressChecker = listener == null ? null : new LongPressChecker(getContext(), listener);
    }

    /** The size of the picture itself, which the shown bitmap may be a reduced copy of. */
    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public static DisplayDensity getDisplayDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of 3.0 or more is XXHDPI, from 2.0 up to 3.0 is XHDPI, and below that is
        // NORMAL.
        return density >= 3.0f ? DisplayDensity.XXHDPI : density >= 2.0f ? DisplayDensity.XHDPI : DisplayDensity.NORMAL;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable goes back to the fitted view with freshly computed limits.
        zoomInit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomInit();
    }

    /** Back to the fitted, centred picture; the zoom limits are taken from it. */
    public void zoomInit() {
        Drawable d = getDrawable();
        // Before layout, or for a drawable with no intrinsic size (a ColorDrawable reports -1),
        // nothing changes; onSizeChanged calls this again once the size is known.
        if (d == null || getWidth() <= 0 || getHeight() <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // A 2000x1000 drawable in a 1000x1600 view gives min(0.5, 1.6) = 0.5, so it is shown at
        // 1000x500 and moved down by 550.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(matrix);
        new ZoomScaleInitializer(this).run();
        float limit;
        switch (ZoomDensitySwitchMap.$SwitchMap$jp$naver$gallery$android$view$ZoomImageView$DisplayDensity[getDisplayDensity(getContext()).ordinal()]) {
            case 2:
                limit = 3.0f;
                break;
            case 3:
                limit = 4.0f;
                break;
            default:
                limit = 2.0f;
                break;
        }
        // a reduced bitmap may be zoomed up to the picture's own pixels, within the density's limit
        if (originalWidth > dw) {
            // With minScale 0.5, a 1000-wide drawable of a 4000-wide original and a limit of 3,
            // this gives min(2.0, 1.5) = 1.5, so maxScale becomes 1.5 if it was lower.
            maxScale = Math.max(maxScale, Math.min(minScale * originalWidth / dw, minScale * limit));
        }
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Scales about (px, py) within the limits, then keeps the picture on screen. */
    public void zoomTo(float scale, float px, float py) {
        if (getDrawable() == null) {
            return;
        }
        scale = Math.max(minScale, Math.min(maxScale, scale));
        // The scale is applied as a ratio to the current one, so it works about (px, py) whatever
        // pan the matrix already holds.
        float factor = scale / getCurrentScale();
        matrix.postScale(factor, factor, px, py);
        // Centring runs after scaling, so zooming out cannot leave the picture off to one side.
        center();
        setImageMatrix(matrix);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** A side smaller than the view is centred; a larger one may not leave a gap at its edges. */
    private void center() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // A 500-wide picture at left 100 in a 1000-wide view gets dx = 250 - 100 = 150.
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // A larger side with a gap at its left is pulled back to the left edge; a gap at the
            // right is closed the same way.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    public boolean isScrollLeftEnd() {
        // A 1 pixel tolerance absorbs float rounding in the matrix; with no drawable both ends
        // count as reached.
        return getDrawable() == null || getDisplayRect().left >= -1f;
    }

    public boolean isScrollRightEnd() {
        return getDrawable() == null || getDisplayRect().right <= getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (longPressChecker != null) {
            longPressChecker.onTouch(this, event);
        }
        // Both detectors see every event before the panning below, so a pinch in progress turns
        // the pan off.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger, no pinch in progress and a zoomed picture; at minScale
                // the parent is not blocked below.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getCurrentScale() > minScale) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    center();
                    setImageMatrix(matrix);
                }
                // The last point is updated even when not panning, so a pan that starts after a
                // pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a remaining pointer (index 1 if pointer 0
                // lifted, otherwise 0), so the next move's delta does not jump to the lifted
                // finger.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        // while zoomed the pager must not take the drag
        if (getParent() != null && getCurrentScale() > minScale) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Animates the zoom from one scale to another about a point, in the given number of frames
     * posted on the host view.
     */
    public static class AnimationRunnable implements Runnable {
        final ZoomImageView view;
        final View host;
        final float fromScale;
        final float toScale;
        final PointF center;
        final int steps;
        int step;

        public AnimationRunnable(ZoomImageView view, View host, float fromScale, float toScale, PointF center, int steps) {
            this.view = view;
            this.host = host;
            this.fromScale = fromScale;
            this.toScale = toScale;
            // Copied, so later changes to the passed point, such as zoomCenter during a pinch, do
            // not move the animation.
            this.center = new PointF(center.x, center.y);
            // At least one frame, so run never divides by zero and its last frame reaches toScale.
            this.steps = Math.max(1, steps);
        }

        public void execute() {
            // A centre of (0,0) is treated as unset and replaced by the view's centre.
            if (center.x == 0 && center.y == 0) {
                center.set(view.getWidth() / 2f, view.getHeight() / 2f);
            }
            host.post(this);
        }

        @Override
        public void run() {
            step++;
            // The scale changes linearly: from 1 to 2 in 4 steps gives 1.25, 1.5, 1.75 and 2, and
            // zoomTo still clamps each value.
            float scale = fromScale + (toScale - fromScale) * step / steps;
            view.zoomTo(scale, center.x, center.y);
            if (step < steps) {
                // About 16 ms between frames, roughly 60 per second; the runnable stops posting
                // once step reaches steps.
                host.postDelayed(this, 16);
            }
        }
    }
}
