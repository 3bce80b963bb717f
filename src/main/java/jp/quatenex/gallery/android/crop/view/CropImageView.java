/*
 * Shows a bitmap through ImageViewTouchBase's matrices and lets the user pick a crop rect held in
 * a HighlightView. computeDefaultRatio builds the highlight once the view has a width, and
 * onBaseMatrixChanged copies the new image matrix into it after layout changes. On a touch down
 * the highlight reports which part was hit. Each move is divided by the view scale to turn screen
 * deltas into bitmap deltas, which moveBy or growBy apply to the highlight's cropRect, bounded by
 * its imageRect. Up or cancel ends the drag mode.
 */
package jp.quatenex.gallery.android.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import jp.quatenex.gallery.android.crop.helper.LongPressChecker;

import unnamed.CropLongPressListener;
import unnamed.ModifyMode;

/**
 * The crop screen's image with its crop highlight. The crop rect lives in bitmap coordinates and
 * keeps the aspect ratio set by setAspectRatio (none when either side is 0). Dragging inside moves
 * it, dragging a corner resizes it; both stay inside the bitmap. Touch is ignored while locked.
 */
public class CropImageView extends ImageViewTouchBase {
    /** The smallest crop side in bitmap pixels. */
    private static final float MIN_SIDE = 20f;

    /**
     * Null until computeDefaultRatio runs; the draw, matrix and touch paths check it and
     * isAvailable before using it.
     */
    public HighlightView highlightView;
    /**
     * While this is true, onTouchEvent still consumes events but changes nothing.
     */
    public boolean touchLocked;
    /**
     * The highlight part hit at the last touch down, kept for the moves that follow; it is reset
     * to GROW_NONE on up or cancel.
     */
    public int hitMode = HighlightView.GROW_NONE;
    public boolean scrolling;
    public final Point downPoint = new Point();

    private int aspectX;
    private int aspectY;
    /**
     * The last touch position in view pixels. Each move takes its delta from here and then stores
     * the new point, so the deltas add up to the whole drag.
     */
    private float lastX;
    private float lastY;
    private final LongPressChecker longPressChecker;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every touch is fed to this checker before the crop handling runs.
        longPressChecker = new LongPressChecker(context, new CropLongPressListener(this));
    }

    public void setIgnoreTouchStatus(boolean ignore) {
        touchLocked = ignore;
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public HighlightView getHighlightView() {
        return highlightView;
    }

    private boolean hasAspect() {
        // Both sides must be positive; 0 or a negative value on either side turns the ratio off.
        return aspectX > 0 && aspectY > 0;
    }

    /**
     * Puts the default highlight on the shown bitmap: the largest rect of the aspect ratio that
     * fits 4/5 of the bitmap, centred.
     */
    public void computeDefaultRatio() {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        // Before layout the view has no width, so the call is posted to run again; if the width is
        // still 0 then, it posts itself once more.
        if (getWidth() <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    computeDefaultRatio();
                }
            });
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float cropWidth = width * 4f / 5f;
        float cropHeight = height * 4f / 5f;
        if (hasAspect()) {
            // A 1000x500 bitmap gives a 800x400 box; with 1:1 the box is wider than the ratio, so
            // the width shrinks to 400, giving the rect (300,50)-(700,450).
            if (cropWidth / cropHeight > (float) aspectX / aspectY) {
                cropWidth = cropHeight * aspectX / aspectY;
            } else {
                cropHeight = cropWidth * aspectY / aspectX;
            }
        }
        float left = (width - cropWidth) / 2f;
        float top = (height - cropHeight) / 2f;
        RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
        HighlightView hv = new HighlightView(this);
        hv.setup(getImageViewMatrix(), new Rect(0, 0, width, height), cropRect, width, height, false);
        highlightView = hv;
        invalidate();
    }

    @Override
    protected void onBaseMatrixChanged() {
        if (highlightView != null && highlightView.isAvailable()) {
            highlightView.mainMatrix.set(getImageViewMatrix());
            highlightView.invalidate();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlightView != null && highlightView.isAvailable()) {
            highlightView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchLocked || highlightView == null || !highlightView.isAvailable()) {
            // Events are consumed even when ignored, so they do not fall through to other
            // handlers.
            return true;
        }
        longPressChecker.onTouch(this, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hitMode = highlightView.getHit(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                if (hitMode == HighlightView.MOVE) {
                    highlightView.setMode(ModifyMode.MOVE);
                } else if (hitMode != HighlightView.GROW_NONE) {
                    highlightView.setMode(ModifyMode.GROW);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (highlightView.getMode() != ModifyMode.NONE) {
                    // Screen deltas are divided by the view scale: at scale 2, a 10-pixel drag
                    // moves the crop 5 bitmap pixels.
                    float scale = getScale();
                    float dx = (event.getX() - lastX) / scale;
                    float dy = (event.getY() - lastY) / scale;
                    if (hitMode == HighlightView.MOVE) {
                        moveBy(dx, dy);
                    } else {
                        growBy(hitMode, dx, dy);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    highlightView.invalidate();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                highlightView.setMode(ModifyMode.NONE);
                highlightView.endPreviewMode();
                scrolling = false;
                hitMode = HighlightView.GROW_NONE;
                break;
        }
        return true;
    }

    /** Moves the crop rect by (dx, dy) bitmap pixels, stopping at the bitmap's edges. */
    void moveBy(float dx, float dy) {
        RectF crop = highlightView.cropRect;
        RectF image = highlightView.imageRect;
        // The delta is clamped so each edge at most reaches the image edge: with crop left 10 and
        // image left 0, a dx below -10 becomes -10.
        dx = Math.max(image.left - crop.left, Math.min(image.right - crop.right, dx));
        dy = Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, dy));
        crop.offset(dx, dy);
    }

    /**
     * Moves the dragged corner by (dx, dy) while the opposite corner stays; with an aspect ratio the
     * axis dragged further sets the size and the other side follows. The result is at least
     * MIN_SIDE and inside the bitmap.
     */
    void growBy(int edge, float dx, float dy) {
        RectF crop = highlightView.cropRect;
        RectF image = highlightView.imageRect;
        boolean left = edge == HighlightView.GROW_LEFT_TOP_EDGE || edge == HighlightView.GROW_LEFT_BOTTOM_EDGE;
        boolean top = edge == HighlightView.GROW_LEFT_TOP_EDGE || edge == HighlightView.GROW_RIGHT_TOP_EDGE;
        // The corner opposite the dragged one stays fixed, and the new size is measured from it.
        float anchorX = left ? crop.right : crop.left;
        float anchorY = top ? crop.bottom : crop.top;
        float width = crop.width() + (left ? -dx : dx);
        float height = crop.height() + (top ? -dy : dy);
        // The space between the fixed corner and the image edge on the dragged side caps the size.
        float maxWidth = left ? anchorX - image.left : image.right - anchorX;
        float maxHeight = top ? anchorY - image.top : image.bottom - anchorY;
        if (hasAspect()) {
            float ratio = (float) aspectX / aspectY;
            // With ratio 2, a drag of dx 4 and dy 3 gives 6 > 4, so the height change leads and
            // the width becomes the height times 2; otherwise the width change leads.
            if (Math.abs(dy) * ratio > Math.abs(dx)) {
                width = height * ratio;
            }
            // The width is capped by the horizontal room and by the vertical room converted to
            // width, so the height derived from it afterwards also fits.
            width = Math.min(width, Math.min(maxWidth, maxHeight * ratio));
            // The floor is MIN_SIDE unless the horizontal room is smaller, so a rect near that
            // edge is not pushed past it to reach the minimum.
            width = Math.max(width, Math.min(MIN_SIDE, maxWidth));
            height = width / ratio;
        } else {
            // Without a ratio each side is capped and floored on its own, so width and height
            // change independently.
            width = Math.max(Math.min(width, maxWidth), Math.min(MIN_SIDE, maxWidth));
            height = Math.max(Math.min(height, maxHeight), Math.min(MIN_SIDE, maxHeight));
        }
        crop.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}
