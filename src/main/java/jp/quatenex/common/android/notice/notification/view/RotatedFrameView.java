/*
 * Draws its children turned by 90, 180 or 270 degrees and keeps touch input and measurement in
 * step with that turn. getChildStaticTransformation rotates each child's draw matrix and saves the
 * inverse of that matrix. dispatchTouchEvent uses the inverse to map touches back into the
 * children's unrotated space. onMeasure swaps the width and height specs for quarter turns.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.HashMap;

public class RotatedFrameView extends FrameLayout
{


    //ROTATE_90：90度、ROTATE_180：180度、ROTATE_270：270度
	
	public static final int ROTATE_90 = 1;
	public static final int ROTATE_180 = 2;
	public static final int ROTATE_270 = 3;
    
	/**
	 * Starts as the identity, so touches that arrive before the first child draw pass through
	 * unmapped. After that it holds the inverse of the last rotation applied.
	 */
	private Matrix inverseMatrix = new Matrix();
    private float touchPoints[] = new float[2];

    
    /**
     * Defaults to 270 degrees for the constructors that take no rotation. Any other value leaves
     * the draw matrix unrotated and is measured like 180.
     */
    private int rotation = ROTATE_270;
    
    /**
     * Maps a transformation matrix to a copy of the values it held just after rotating. A matrix
     * that still holds those values is not rotated a second time.
     */
    private HashMap<Matrix, Matrix> transformedMatrices = new HashMap<Matrix, Matrix>();
    
	public RotatedFrameView(Context context)
	{
		super(context);
		this.setStaticTransformationsEnabled(true);
	}

	public RotatedFrameView(Context context, int rotation)
	{
		super(context);
		this.setStaticTransformationsEnabled(true);
		this.rotation = rotation;
	}

	public RotatedFrameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View childView, Transformation transformation)
	{
		final Matrix transformMatrix = transformation.getMatrix();
		if(!transformedMatrices.containsKey(transformMatrix) || 
				!transformMatrix.equals(transformedMatrices.get(transformMatrix))){
			switch(rotation){
			case ROTATE_90:
				// A quarter turn maps (x, y) to (-y, x), and shifting by the width brings it back
				// on screen. With width 300, the child point (0, 100) lands at (200, 0).
				transformMatrix.postRotate(90.f);
				transformMatrix.postTranslate(this.getWidth(), 0);
				break;
			case ROTATE_180:
				transformMatrix.postRotate(180.f);
				transformMatrix.postTranslate(this.getWidth(), this.getHeight());
				break;
			case ROTATE_270:
				transformMatrix.postRotate(270.f);
				transformMatrix.postTranslate(0, this.getHeight());
				break;
			}
		    
			transformMatrix.invert(inverseMatrix);
			transformation.setTransformationType(Transformation.TYPE_MATRIX);
		    
			transformedMatrices.put(transformMatrix, new Matrix(transformMatrix));
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		touchPoints[0] = event.getX();
		touchPoints[1] = event.getY();
		// Rewrites the event's own coordinates in place before the children see it, so hit testing
		// happens in unrotated child coordinates.
		inverseMatrix.mapPoints(touchPoints);
		event.setLocation(touchPoints[0], touchPoints[1]);
		return super.dispatchTouchEvent(event);
	}
    
	@Override
	public ViewParent invalidateChildInParent(int[] location, final Rect dirty) {
    
		// Replaces the child's dirty rectangle with this view's whole drawing area. A rectangle in
		// unrotated child coordinates does not match where the child appears after rotation.
		getDrawingRect(dirty);
		return super.invalidateChildInParent(location, dirty);
	}
    
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(rotation == ROTATE_90 || rotation == ROTATE_270){
			// Swapping the specs hands each child the frame's height as its available width,
			// matching how the child appears after a quarter turn.
			measureChildren(heightMeasureSpec, widthMeasureSpec);
		}else{
			measureChildren(widthMeasureSpec, heightMeasureSpec);
		}
		final int count = getChildCount();
		int maxWidth = 0;
		int maxHeight = 0;
		View child = null;
		int childWidth = 0;
		int childHeight = 0;
    
		for (int i = 0; i < count; i++) {
			child = getChildAt(i);
			childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();
			if (maxWidth < childWidth) {
				maxWidth = childWidth;
			}
			if (maxHeight < childHeight) {
				maxHeight = childHeight;
			}
		}
    
		int width;
		int height;
    
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			// the mode bits are zero, so the raw spec is its size
			width = widthMeasureSpec;
			break;
		case MeasureSpec.EXACTLY:
			width = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.AT_MOST:
		default:
			// Under AT_MOST the frame takes the largest child size, crossed over for quarter
			// turns, so a rotated frame is as wide as its tallest child.
			if(rotation == ROTATE_90 || rotation == ROTATE_270){
				width = maxHeight;
			}else{
				width = maxWidth;
			}
			break;
		}
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			height = heightMeasureSpec;
			break;
		case MeasureSpec.EXACTLY:
			height = MeasureSpec.getSize(heightMeasureSpec);
			break;
		case MeasureSpec.AT_MOST:
		default:
			if(rotation == ROTATE_90 || rotation == ROTATE_270){
				height = maxWidth;
			}else{
				height = maxHeight;
			}
			break;
		}
		setMeasuredDimension(width, height);
	}
}
