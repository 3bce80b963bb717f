/*
 * Draws and hit-tests a crop selection over an image shown in a host View. A crop rectangle in
 * image coordinates (cropRect) is mapped by mainMatrix into view coordinates (displayRect), and
 * drawMatrix adds a rotation about that rectangle's center. setup must run first to create
 * mainMatrix and store cropRect; invalidate then recomputes displayRect and rebuilds drawMatrix
 * from rotateAngle, and draw darkens everything outside the rectangle (or outside a fitted shape
 * path in shape mode) before drawing the border and handles. getHit, contains and startPreviewMode
 * push touch points through the same matrices so touches line up with what was drawn, and
 * getDisplayInfo/setDisplayInfo save and restore that state.
 */
package jp.quatenex.gallery.android.crop.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.FloatMath;
import android.view.View;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.crop.ShapeCropDisplayInfo;
import jp.quatenex.gallery.android.crop.ShapeCropPathItem;

import unnamed.ModifyMode;

public class HighlightView {

	View view;

    /**
     * Each hit code is a distinct bit, but getHit returns exactly one of them at a time, never a
     * combination.
     */
    public static final int GROW_NONE              = (1 << 0);
    public static final int GROW_LEFT_EDGE         = (1 << 1);
    public static final int GROW_BOTTOM_EDGE       = (1 << 2);
    public static final int MOVE                   = (1 << 3);
    public static final int GROW_AND_ROTATE        = (1 << 4);
    public static final int GROW_LEFT_TOP_EDGE     = (1 << 5);
    public static final int GROW_RIGHT_TOP_EDGE    = (1 << 6);
    public static final int GROW_LEFT_BOTTOM_EDGE  = (1 << 7);
    public static final int GROW_RIGHT_BOTTOM_EDGE = (1 << 8);

    /**
     * cropRect mapped through mainMatrix and rounded; only setup, invalidate and setDisplayInfo
     * refresh it, so it goes stale if cropRect is edited without one of them.
     */
    Rect displayRect;
    RectF imageRect;
    /**
     * Holds the very RectF passed to setup, so setDisplayInfo's set() also changes the caller's
     * object.
     */
    RectF cropRect;

    int imageWidth;
    int imageHeight;
    /**
     * Float division: a zero-height cropRect gives Infinity or NaN here rather than an exception.
     */
    float aspectRatio;

    /**
     * Image-to-view matrix, copied in setup; it is null until setup runs, which isAvailable
     * reports.
     */
    public Matrix mainMatrix;

    private Paint   maskPaint;
    
    private Drawable cornerHandle;
    private Drawable cornerHandlePressed;
    private Drawable sideHandle;
    private Drawable sideHandlePressed;
    private Drawable moveHandle;
    private Drawable moveHandlePressed;
    /**
     * Holds a ModifyMode value; drawHandles uses it to choose which handle is drawn in its pressed
     * state.
     */
    private int mode = ModifyMode.NONE;

    /**
     * Rotation about displayRect's center, applied on top of view coordinates to the border path,
     * to handle anchors and to the handle points that isNearPoint tests.
     */
    Matrix drawMatrix = new Matrix();
    float prevRotateAngle = 0.0f;
    /**
     * Degrees, not reduced to a range; getRotateDegrees applies % 360 where it is consumed.
     */
    float rotateAngle = 0.0f;

    boolean hasDimensions = false;
    
    /**
     * Selects shape mode (path mask, two edge handles and a move/rotate corner handle) over
     * rectangle mode (four corner handles), in drawing and in getHit.
     */
    boolean shapeCrop = false;

    /**
     * Set by getHit when the rotate corner is touched: the distance from displayRect's center to
     * that corner, in unrotated view coordinates.
     */
    float centerDistance = 0.0f;
    /**
     * The flips mirror the shape mask and move each shape-mode handle, and its hit point, to the
     * opposite edge or corner.
     */
    boolean horizontalFlip = false;
    boolean verticalFlip = false;
    
    private final Paint overlayPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint previewOverlayPaint = new Paint();
    private boolean previewMode = false;
    
    private ShapeCropPathItem shapePathItem = new ShapeCropPathItem();

    /**
     * Hardware-accelerated canvases before API 18 don't support clipPath, so software rendering is
     * forced on API 11 and later; draw still falls back in its catch block if clipPath throws.
     */
    public HighlightView(View ctx) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		ctx.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    	}
    	
        view = ctx;
    }

    /**
     * On the normal path, everything outside the crop area is excluded from the clip, the whole
     * view is filled with the overlay, and restoring the save removes the clip so the border and
     * handles draw on top; the catch block repaints the same result without clipPath.
     */
    protected void draw(Canvas canvas) {

        canvas.save();
        Path path = new Path();
        Rect viewDrawingRect = new Rect();
        view.getDrawingRect(viewDrawingRect);
        // The border path is displayRect in view coordinates; transforming it by drawMatrix
        // rotates it to the current angle.
        path.addRect(new RectF(displayRect), Path.Direction.CW);
        
        borderPaint.setColor(previewMode ? 0xFF3D4650 : view.getResources().getColor(R.color.camera_crop_rectangle_line_color));
        
        path.transform(drawMatrix);
        try {
        	Path localPath = path;
        	// Fits the shape path onto displayRect: flip and scale about the path's own center
        	// first, then rotate, then translate that center onto displayRect's center; doing the
        	// translate last keeps it from being scaled or rotated.
        	if (shapeCrop && shapePathItem.isValidItem()) {
		        localPath = new Path(shapePathItem.path);
		        RectF bounds = new RectF();
		        localPath.computeBounds(bounds, false);		        
		        Matrix matrix = new Matrix();		        
		        matrix.preScale(horizontalFlip ? -1f : 1f, verticalFlip ? -1f : 1f, bounds.centerX(), bounds.centerY());		        
		        // Scale comes from the item's nominal width and height, not the path bounds: an
		        // item 200 wide drawn into a 400-pixel-wide displayRect is stretched by 2.
		        float widthScale = (float)displayRect.width() / shapePathItem.width;
		        float heightScale = (float)displayRect.height() / shapePathItem.height;
		        matrix.postScale(widthScale, heightScale, bounds.centerX(), bounds.centerY());		        
		        matrix.postRotate(getRotateDegrees(), bounds.centerX(), bounds.centerY());
		        matrix.postTranslate(displayRect.centerX() - bounds.centerX(), displayRect.centerY() - bounds.centerY());		        
		        localPath.transform(matrix);
        	}
            // DIFFERENCE removes the crop shape from the clip, so the overlay fill below leaves it
            // clear; the save at the top of draw lets the restore undo this clip.
            canvas.clipPath(localPath, Region.Op.DIFFERENCE);
        } catch (UnsupportedOperationException e) {
        	
        	// Exception이 발생하면 Path를 이용하지 않고 직접 draw 함
            canvas.save();
            // Fallback: clip out the rotated rectangle with clipRect instead of a path, inside its
            // own save so the border is drawn unclipped.
            canvas.rotate(getRotateDegrees(), displayRect.centerX(), displayRect.centerY());
            canvas.clipRect(displayRect, Region.Op.DIFFERENCE);
            
            // mapRect gives the axis-aligned bounds of the view rectangle after drawMatrix's
            // rotation, which is larger than the view itself whenever the angle is not a multiple
            // of 90.
            RectF mapRect = new RectF(viewDrawingRect);
            drawMatrix.mapRect(mapRect);
            canvas.drawRect(mapRect, previewMode ? previewOverlayPaint : overlayPaint);
            canvas.restore();
            canvas.drawPath(path, borderPaint);
            
            // The outside of the rectangle is already darkened; for a shape, a mask bitmap darkens
            // the part of the rectangle lying outside the shape.
            if (shapeCrop && shapePathItem.isValidItem()) {
            	
                if (maskPaint == null) {
                    maskPaint = new Paint();
                }
                
                // 마스크로 사용하기 위한 이미지를 생성
                int bitmapWidth = 320;            
                int bitmapHeight = 320;
                // Fixed 320 by 320 mask that is later stretched over displayRect, so its
                // resolution does not follow the rectangle's size.
                Bitmap maskBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas maskBitmapCanvas = new Canvas(maskBitmap);
               
                Path localPath = new Path(shapePathItem.path);
                RectF bounds = new RectF();
                localPath.computeBounds(bounds, false);
                
                Matrix matrix = new Matrix();
    	        // Same fit as the clip path but into the bitmap: an item 160 units wide scales by
    	        // 320 / 160 = 2, and the translate below moves the path center to (160, 160).
    	        float widthScale = (float)maskBitmap.getWidth() / shapePathItem.width;
    	        float heightScale = (float)maskBitmap.getHeight() / shapePathItem.height;
    	        matrix.postScale(widthScale, heightScale, bounds.centerX(), bounds.centerY());		        
    	        matrix.postTranslate((bitmapWidth  / 2.0f) - bounds.centerX(), (bitmapHeight / 2.0f) - bounds.centerY());		        
    	        localPath.transform(matrix);
                
                // Uses the same colors as previewOverlayPaint and overlayPaint, so the mask
                // matches the outer overlay.
                maskBitmapCanvas.drawColor(previewMode ? 0xFF3D4650 : 0xB223282F);
                
                maskPaint.reset();
                // DST_OUT erases the bitmap where the path is painted, cutting a transparent hole
                // in the shape.
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                maskPaint.setAntiAlias(true);                
                maskBitmapCanvas.drawPath(localPath, maskPaint);
                
                canvas.save();
                canvas.rotate(getRotateDegrees(), displayRect.centerX(), displayRect.centerY());
                // Both the rotate and the flip pivot on displayRect's center, so the stretched
                // mask stays aligned with the rotated border.
                canvas.scale(horizontalFlip ? -1f : 1f, verticalFlip ? -1f : 1f, displayRect.centerX(), displayRect.centerY());                
                // Reset clears DST_OUT so the mask bitmap is composited normally onto the canvas.
                maskPaint.reset();
                maskPaint.setFilterBitmap(true);
                maskPaint.setAntiAlias(true);                
                
                canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), displayRect, maskPaint);
                // A new mask is allocated on every fallback frame and recycled as soon as it has
                // been drawn.
                maskBitmap.recycle();
                canvas.restore();
            }
          
            drawHandles(canvas);
            // Matches the save at the top of draw; the return skips the normal path, which would
            // paint the overlay a second time.
            canvas.restore();
            return;
        }

        // The clip excludes the crop area, so this fill darkens only the outside.
        canvas.drawRect(viewDrawingRect, previewMode ? previewOverlayPaint : overlayPaint);
        canvas.restore();
        canvas.drawPath(path, borderPaint);
        
        drawHandles(canvas);
        
    }
    
    /**
     * No handles in preview mode. In shape mode a left-edge and a bottom-edge handle sit at the
     * edge midpoints and a move/rotate handle at a corner, with the one matching mode drawn
     * pressed; in rectangle mode all four corners are drawn, pressed while mode is GROW.
     */
    private void drawHandles(Canvas canvas) {
    	
    	if (previewMode) {
    		return;
    	}
    	
        // One pixel wider and taller than displayRect, so handles on the right and bottom sit one
        // pixel beyond those edges.
        Rect handleRect = new Rect(displayRect.left, displayRect.top, displayRect.right + 1, displayRect.bottom + 1);

        if (shapeCrop) {
        	
        	// Integer division truncates the center: left 10 and right 25 give 10 + 15 / 2 = 17.
        	Point center = new Point(Math.round(displayRect.left + (displayRect.right - displayRect.left) / 2), Math.round(displayRect.top + (displayRect.bottom - displayRect.top) / 2));
        	
            if (mode == ModifyMode.GROW_HORIZONTAL) {
            	
            	int widthHalf = 0;
            	int heightHalf = 0;
            	int centerXHalf = 0;
            	int centerYHalf = 0;
            	// Half sizes stay 0 for a missing drawable; drawHandleRotated then draws a fixed
            	// square outline instead.
            	Drawable cornerHandlePressedTmp = cornerHandlePressed;
            	if (cornerHandlePressedTmp != null) {
            		widthHalf = cornerHandlePressedTmp.getIntrinsicWidth() / 2;
            		heightHalf = cornerHandlePressedTmp.getIntrinsicHeight() / 2;
            	}
            	Drawable sideHandleTmp = sideHandle;
            	if (sideHandleTmp != null) {
            		centerXHalf = sideHandleTmp.getIntrinsicWidth() / 2;
            		centerYHalf = sideHandleTmp.getIntrinsicHeight() / 2;
            	}
            	
            	
                // The left-edge handle moves to the right edge when flipped horizontally, as in
                // getHit, so the drawn handle and its hit point coincide.
                drawHandle(cornerHandlePressedTmp, canvas, horizontalFlip ? handleRect.right : handleRect.left, center.y, widthHalf, heightHalf);
                drawHandle(sideHandleTmp, canvas, center.x, verticalFlip ? handleRect.top : handleRect.bottom, centerXHalf, centerYHalf);
                
                drawFlippedHandle(moveHandle, canvas, handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);
                
            } else if (mode == ModifyMode.GROW_VERTICAL) {
            	
            	int widthHalf = 0;
            	int heightHalf = 0;
            	Drawable cornerHandleTmp = cornerHandle;
            	if (cornerHandleTmp != null) {
            		widthHalf = cornerHandleTmp.getIntrinsicWidth() / 2;
            		heightHalf = cornerHandleTmp.getIntrinsicHeight() / 2;
            	}
            	
            	int centerXHalf = 0;
            	int centerYHalf = 0;
            	Drawable sideHandlePressedTmp = sideHandlePressed;
            	if (sideHandlePressedTmp != null) {
            		centerXHalf = sideHandlePressedTmp.getIntrinsicWidth() / 2;
            		centerYHalf = sideHandlePressedTmp.getIntrinsicHeight() / 2;
            	}
            	
                drawHandle(cornerHandleTmp, canvas, horizontalFlip ? handleRect.right : handleRect.left, center.y, widthHalf, heightHalf);
                drawHandle(sideHandlePressedTmp, canvas, center.x, verticalFlip ? handleRect.top : handleRect.bottom, centerXHalf, centerYHalf);
                
                drawFlippedHandle(moveHandle, canvas, handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);
                
            } else if (mode == ModifyMode.ROTATE) {
            	
            	drawSideHandles(canvas, handleRect, center);

                drawFlippedHandle(moveHandlePressed, canvas, handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);
                
            } else {
            	
            	drawSideHandles(canvas, handleRect, center);
                
                drawFlippedHandle(moveHandle, canvas, handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);                
            }
            
        } else {
        	
        	// Rectangle mode: the corner drawable goes at top-left and bottom-right and the side
        	// drawable at bottom-left and top-right, whatever the local names suggest.
        	if (mode == ModifyMode.GROW) {
        		
        		Drawable cornerHandlePressedTmp = cornerHandlePressed;
        		int widthHalfLeftTop = 0;
            	int heightHalfLeftTop = 0;
            	if (cornerHandlePressedTmp != null) {
            		widthHalfLeftTop = cornerHandlePressedTmp.getIntrinsicWidth() / 2;
            		heightHalfLeftTop = cornerHandlePressedTmp.getIntrinsicHeight() / 2;
            	}
            	
            	Drawable sideHandlePressedTmp = sideHandlePressed;
            	int widthHalfRightBottom = 0;
            	int heightHalfRightBottom = 0;
            	if (sideHandlePressedTmp != null) {
            		widthHalfRightBottom = sideHandlePressedTmp.getIntrinsicWidth() / 2;
            		heightHalfRightBottom = sideHandlePressedTmp.getIntrinsicHeight() / 2;
            	}

            	drawHandle(cornerHandlePressedTmp, canvas, handleRect.right, handleRect.bottom, widthHalfLeftTop, heightHalfLeftTop);
                drawHandle(sideHandlePressedTmp, canvas, handleRect.left, handleRect.bottom, widthHalfRightBottom, heightHalfRightBottom);
                drawHandle(sideHandlePressedTmp, canvas, handleRect.right, handleRect.top, widthHalfRightBottom, heightHalfRightBottom);
                drawHandle(cornerHandlePressedTmp, canvas, handleRect.left, handleRect.top, widthHalfLeftTop, heightHalfLeftTop);
            } else {

            	Drawable cornerHandleTmp = cornerHandle;
            	int widthHalf = 0;
            	int heightHalf = 0;
            	if (cornerHandleTmp != null) {
            		widthHalf = cornerHandleTmp.getIntrinsicWidth() / 2;
            		heightHalf = cornerHandleTmp.getIntrinsicHeight() / 2;
            	}
            	
            	Drawable sideHandleTmp = sideHandle;
            	int centerXHalf = 0;
            	int centerYHalf = 0;
            	if (sideHandleTmp != null) {
            		centerXHalf = sideHandleTmp.getIntrinsicWidth() / 2;
            		centerYHalf = sideHandleTmp.getIntrinsicHeight() / 2;
        		}
            	
            	drawHandle(cornerHandleTmp, canvas, handleRect.right, handleRect.bottom, widthHalf, heightHalf);
                drawHandle(sideHandleTmp, canvas, handleRect.left, handleRect.bottom, centerXHalf, centerYHalf);
                drawHandle(sideHandleTmp, canvas, handleRect.right, handleRect.top, centerXHalf, centerYHalf);
                drawHandle(cornerHandleTmp, canvas, handleRect.left, handleRect.top, widthHalf, heightHalf);
            }
        }
    }
    
    /**
     * Unpressed left-edge and bottom-edge handles, each moved to the opposite edge by the matching
     * flip.
     */
    private void drawSideHandles(Canvas canvas, Rect handleRect, Point center) {
        
    	Drawable cornerHandleTmp = cornerHandle;
    	int widthHalf = 0;
    	int heightHalf = 0;
    	if (cornerHandleTmp != null) {
    		widthHalf = cornerHandleTmp.getIntrinsicWidth() / 2;
    		heightHalf = cornerHandleTmp.getIntrinsicHeight() / 2;
    	}
    	
    	Drawable sideHandleTmp = sideHandle;
    	int centerXHalf = 0;
    	int centerYHalf = 0;
    	if (sideHandleTmp != null) {
    		centerXHalf = sideHandleTmp.getIntrinsicWidth() / 2;
    		centerYHalf = sideHandleTmp.getIntrinsicHeight() / 2;
		}
    	
        drawHandle(cornerHandleTmp, canvas, horizontalFlip ? handleRect.right : handleRect.left, center.y, widthHalf, heightHalf);
        drawHandle(sideHandleTmp, canvas, center.x, verticalFlip ? handleRect.top : handleRect.bottom, centerXHalf, centerYHalf);
    }
    
    /**
     * Puts the move/rotate handle at the corner getHit tests for GROW_AND_ROTATE: top-right
     * normally, top-left with only a horizontal flip, bottom-right with only a vertical flip,
     * bottom-left with both; the single-flip cases turn the drawable a further 90 degrees.
     */
    private void drawFlippedHandle(Drawable handle, Canvas canvas, int left, int top, int right, int bottom) {
        
    	int widthHalf = 0;
    	int heightHalf = 0;
    	if (handle != null) {
    		widthHalf = handle.getIntrinsicWidth() / 2;
    	}
    	if (handle != null) {
    		heightHalf = handle.getIntrinsicHeight() / 2;
    	}
    	
        if (horizontalFlip && !verticalFlip) {            
            drawHandleRotated(handle, canvas, left, top, widthHalf, heightHalf, 90);
        } else if (!horizontalFlip && verticalFlip) {            
            drawHandleRotated(handle, canvas, right, bottom, widthHalf, heightHalf, 90);
        } else if (horizontalFlip && verticalFlip) {            
            drawHandle(handle, canvas, left, bottom, widthHalf, heightHalf);
        } else {	            
            drawHandle(handle, canvas, right, top, widthHalf, heightHalf);            
        }
    }
    
    private void drawHandle(Drawable handle, Canvas canvas, int x, int y, int widthHalf, int heightHalf) {
        drawHandleRotated(handle, canvas, x, y, widthHalf, heightHalf, 0);
    }
    
    /**
     * The anchor is mapped through drawMatrix so the handle follows the rotated rectangle, then
     * the canvas is turned about that point so the drawable turns with it; mapped coordinates are
     * truncated to int. Without a drawable, a 40 by 40 square is outlined with borderPaint.
     */
    private void drawHandleRotated(Drawable handle, Canvas canvas, int x, int y, int widthHalf, int heightHalf, float additionalRotation) {
        float[] pts = new float[2];
        pts[0] = x;
        pts[1] = y;
        drawMatrix.mapPoints(pts);
        
        int xPos = (int) pts[0];
        int yPos = (int) pts[1];
        
        canvas.save();
        canvas.rotate(rotateAngle + additionalRotation, xPos, yPos);
        if (handle != null) {
        	handle.setBounds(xPos - widthHalf, yPos - heightHalf, xPos + widthHalf, yPos + heightHalf);
        	handle.draw(canvas);
        } else {
        	canvas.drawRect(new Rect(xPos - 20, yPos - 20, xPos + 20, yPos + 20), borderPaint);
        }
        canvas.restore();    	
    }

    public int getMode() {
    	return mode;
    }

    /**
     * Repaints only when the mode actually changes.
     */
    public void setMode(int mode) {
    	if (mode != this.mode) {
    		this.mode = mode;
    		view.invalidate();
    	}
    }

    /**
     * Undoes the rotation by turning the touch point by the negative angle about the rectangle's
     * center, then tests it against the unrotated rectangle; displayRect is recomputed rather than
     * read from the cached field.
     */
    public boolean contains(float x, float y) {
        Rect displayRectTmp = getDisplayRect();
        float[] pts = new float[2];
        pts[0] = x;
        pts[1] = y;
        Matrix matrix = new Matrix();
        matrix.postRotate(-getRotateDegrees(), displayRectTmp.centerX(), displayRectTmp.centerY());
        matrix.mapPoints(pts);        
        return displayRectTmp.contains((int) pts[0], (int) pts[1]);
    }

    /**
     * In shape mode the checks run rotate corner, left edge, bottom edge, each overwriting the
     * last, so bottom edge wins when a touch is near several; MOVE applies only if no handle
     * matched. Rectangle mode follows the same pattern with the corners, the last match winning.
     */
    public int getHit(float x, float y) {
        if (shapeCrop) {
        	
        	Rect displayRectTmp = getDisplayRect();        	
        	
        	int hit = GROW_NONE;
        	
        	float[] pts = new float[2];
    		pts[0] = displayRectTmp.right;
    		pts[1] = displayRectTmp.top;

            if (horizontalFlip && !verticalFlip) {
            	pts[0] = displayRectTmp.left;
        	    pts[1] = displayRectTmp.top;               
            } else if (!horizontalFlip && verticalFlip) {
            	pts[0] = displayRectTmp.right;
                pts[1] = displayRectTmp.bottom;
            } else if (horizontalFlip && verticalFlip) {
            	pts[0] = displayRectTmp.left;
    	        pts[1] = displayRectTmp.bottom;          
            }
    		
    		boolean rotateHit = false;
        	// The corner chosen above is the one drawFlippedHandle draws, using displayRect
        	// instead of the one-pixel-larger handleRect.
        	if (isNearPoint(x, y, pts[0], pts[1])) {
        		rotateHit = true;
        		// For a 200 by 100 rectangle this is sqrt(100² + 50²) ≈ 111.8.
        		centerDistance = distance(new Point(displayRectTmp.centerX(), displayRectTmp.centerY()), new Point((int)pts[0], (int)pts[1]));
        	}
        	
        	if (rotateHit) {
        		hit = GROW_AND_ROTATE;
        	}

        	int centerXLeftTop = displayRectTmp.left + (displayRectTmp.right - displayRectTmp.left) / 2;
        	int centerYLeftTop = displayRectTmp.top + (displayRectTmp.bottom - displayRectTmp.top) / 2;

        	float[] pt1 = new float[2];
			// Mirrors drawHandles: the left-edge point switches to the right edge when flipped
			// horizontally, and the bottom-edge point below switches to the top when flipped
			// vertically.
			pt1[0] = horizontalFlip ? displayRectTmp.right : displayRectTmp.left;
			pt1[1] = centerYLeftTop;
			
			if (isNearPoint(x, y, pt1[0], pt1[1])) {
				hit = GROW_LEFT_EDGE;						
			}
			
			float[] pt2 = new float[2];
			pt2[0] = centerXLeftTop;
			pt2[1] = verticalFlip ? displayRectTmp.top : displayRectTmp.bottom;
			
			if (isNearPoint(x, y, pt2[0], pt2[1])) {
				hit = GROW_BOTTOM_EDGE;
			}
			
			float[] pts2 = new float[2];
			pts2[0] = x;
			pts2[1] = y;
			Matrix matrix = new Matrix();
	        matrix.postRotate(-getRotateDegrees(), displayRectTmp.centerX(), displayRectTmp.centerY());
	        matrix.mapPoints(pts2);
			
			// The touch point is un-rotated before the containment test, so MOVE works inside the
			// rotated rectangle.
			if (hit == GROW_NONE && displayRectTmp.contains((int) pts2[0], (int) pts2[1])) {
				hit = MOVE;
			}
			
			return hit;
			
        } else {
        	
        	Rect r = getDisplayRect();
        	int hit = GROW_NONE;
            if (isNearPoint(x, y, r.left, r.top)) {
                hit = GROW_LEFT_TOP_EDGE;
            }

            if (isNearPoint(x, y, r.right, r.top)) {
                hit = GROW_RIGHT_TOP_EDGE;
            }

            if (isNearPoint(x, y, r.left, r.bottom)) {
                hit = GROW_LEFT_BOTTOM_EDGE;
            }

            if (isNearPoint(x, y, r.right, r.bottom)) {
                hit = GROW_RIGHT_BOTTOM_EDGE;
            }

            // Here the raw touch point is tested against the unrotated rectangle, unlike shape
            // mode.
            if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
                hit = MOVE;
            }

            return hit;
        }
    }

    /**
     * The anchor is mapped through drawMatrix first, then the touch must lie in an inclusive 100
     * by 100 square around it: with the anchor mapped to (200, 300), (249, 251) hits and (251,
     * 300) misses.
     */
    private boolean isNearPoint(float x, float y, float pointX, float pointY) {
        float halfOfTouchScope = 50.0f;

        float[] pts = new float[2];
        pts[0] = pointX;
        pts[1] = pointY;
        drawMatrix.mapPoints(pts);        
        
        return pts[0] - halfOfTouchScope <= x && pts[0] + halfOfTouchScope >= x
        		&& pts[1] - halfOfTouchScope <= y && pts[1] + halfOfTouchScope >= y;
    }

    public void initPrevRotateAngle() {
        prevRotateAngle = 0.0f;
    }

    /**
     * Identity matrix and zero angle: no rotation until rotateAngle changes and invalidate runs.
     */
    public void initDrawMatrix() {
        drawMatrix.reset();
        rotateAngle = 0.0f;
    }

    /**
     * Euclidean distance: (0, 0) to (3, 4) gives 5.
     */
    static float distance(Point point1, Point point2) {
        float dX = point1.x - point2.x;
        float dY = point1.y - point2.y;
        return FloatMath.sqrt(dX * dX + dY * dY);
    }

    public boolean isHorizontalFlip() {
		return horizontalFlip;
	}

	public boolean isVerticalFlip() {
		return verticalFlip;
	}

	public void initFlipFlag() {
    	horizontalFlip = false;
        verticalFlip = false;
    }
    
    /**
     * Truncates each edge toward zero and widens a zero-size side to two pixels: left and right
     * both 5 become 4 and 6.
     */
    public Rect getCropRect() {
    	Rect rect = new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
        
        if (rect.width() == 0) {
        	rect.left--;
        	rect.right++;
        }        
        if (rect.height() == 0) {
        	rect.top--;
        	rect.bottom++;
        }        
        
        return rect;
    }
    
    /**
     * Copies into the existing mainMatrix and cropRect, so setup must have run first; drawMatrix
     * is restored as saved, not rebuilt from the angle.
     */
    public void setDisplayInfo(ShapeCropDisplayInfo displayInfo) {
    	mainMatrix.set(displayInfo.mainMatrix);
    	drawMatrix.set(displayInfo.drawMatrix);
    	cropRect.set(displayInfo.cropRect);
    	rotateAngle = displayInfo.absRotateAngle;
    	horizontalFlip = displayInfo.isHorizontalFlip;
    	verticalFlip = displayInfo.isVerticalFlip;
    	displayRect = getDisplayRect();
    	view.invalidate();
    }
    
    public ShapeCropDisplayInfo getDisplayInfo(Matrix baseDisplayMatrix) {
    	return new ShapeCropDisplayInfo(baseDisplayMatrix,
    			mainMatrix,
    			drawMatrix,
    			cropRect,
    			rotateAngle,
    			horizontalFlip,
    			verticalFlip);
    }
    
    /**
     * Java's % keeps the sign: 725 gives 5 and -370 gives -10.
     */
    public float getRotateDegrees() {
    	return rotateAngle % 360f;
    }
    
    /**
     * Rounds each edge after mapping; if mainMatrix rotates, mapRect yields the axis-aligned
     * bounds.
     */
    final Rect getDisplayRect() {
        RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        mainMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
    
    public boolean isPreviewMode() {
    	return previewMode;
    }
    
    /**
     * Enters preview only in shape mode, with no modification in progress, and when the touch lies
     * outside the rotated rectangle.
     */
    public void startPreviewMode(float x, float y) {
    	
    	if (shapeCrop) {
    		Rect displayRectTmp = getDisplayRect();
            float[] pts = new float[2];
            pts[0] = x;
            pts[1] = y;
            Matrix matrix = new Matrix();
            matrix.postRotate(-getRotateDegrees(), displayRectTmp.centerX(), displayRectTmp.centerY());
            matrix.mapPoints(pts);
    		if (mode == ModifyMode.NONE) {
    			if (!displayRectTmp.contains((int) pts[0], (int) pts[1])) {
    				previewMode = true;
            		view.invalidate();
    			}
    		}
    	}
    }
    
    public void startPreviewMode() {
    	if (shapeCrop) {
    		previewMode = true;
    		view.invalidate();
    	}
    }
    
    public void endPreviewMode() {
    	if (previewMode && shapeCrop) {
    		previewMode = false;
    		view.invalidate();
    	}    	
    }
    
    /**
     * drawMatrix is reset before the mapPoints call, so the center passes through unchanged and
     * the rotation pivots on displayRect's center. The host View is not repainted here.
     */
    public void invalidate() {

        displayRect = getDisplayRect();
        
        // RotateAngle을 유지한 상태로 drawMatrix를 초기화 함
        drawMatrix.reset();
        float[] centerPt = new float[2];
        centerPt[0] = displayRect.centerX();
        centerPt[1] = displayRect.centerY();
        drawMatrix.mapPoints(centerPt);
        drawMatrix.postRotate(getRotateDegrees(), centerPt[0], centerPt[1]);
    }

    /**
     * Copies the matrix and imageRect but keeps cropRect by reference; leaves drawMatrix and
     * rotateAngle untouched, and resets mode to NONE without a repaint.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, int imageWidth, int imageHeight, boolean shapeCrop) {

        // A zero width or height marks the image as having no dimensions.
        boolean hasDimensions = (imageWidth != 0) && (imageHeight != 0);

        mainMatrix = new Matrix(m);

        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.hasDimensions = hasDimensions;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.aspectRatio = cropRect.width() / cropRect.height();
        displayRect = getDisplayRect();

        overlayPaint.setColor(0xB223282F);

        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        
        previewOverlayPaint.setColor(0xFF3D4650);

        this.shapeCrop = shapeCrop;        
        
        mode = ModifyMode.NONE;

        Resources resources = view.getResources();
        cornerHandle = resources.getDrawable(R.drawable.crop_btn_scale01);
        cornerHandlePressed = resources.getDrawable(R.drawable.crop_btn_scale01_pressed);
        sideHandle = resources.getDrawable(R.drawable.crop_btn_scale02);
        sideHandlePressed = resources.getDrawable(R.drawable.crop_btn_scale02_pressed);
        // The move handle uses the same drawables as the side handle.
        moveHandle = resources.getDrawable(R.drawable.crop_btn_scale02);
        moveHandlePressed = resources.getDrawable(R.drawable.crop_btn_scale02_pressed);
    }
    
    /**
     * True once setup has run with a non-null cropRect.
     */
    public boolean isAvailable() {
    	return mainMatrix != null && cropRect != null && imageRect != null;
    }
    
    /**
     * Ignored unless setup enabled shape mode, so setup must come before this call.
     */
    public void setShapePathItem(ShapeCropPathItem pathItem) {
    	
    	if (shapeCrop) {
    		shapePathItem = pathItem;
    		view.invalidate();
    	}
    }
}
