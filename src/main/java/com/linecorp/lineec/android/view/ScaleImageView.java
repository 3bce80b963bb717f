/*
 * An image view that sizes itself from its drawable's aspect ratio when only one of the offered
 * width and height is non-zero. It measures 0 by 0 without a drawable and falls back to
 * DImageView's measuring if the calculation throws.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class ScaleImageView extends DImageView {
    public ScaleImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception falls back to the parent's measuring, for example an ArithmeticException
        // when the drawable reports an intrinsic width or height of 0.
        try {
            Drawable d = getDrawable();
    
            if(d == null) {
                setMeasuredDimension(0, 0);
            } else {
                // Only the sizes are read and the spec modes are ignored, so any spec with size 0
                // counts as not given.
                int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    
                if(maxHeight == 0 && maxWidth == 0) { // case both 0
                    setMeasuredDimension(maxWidth, maxHeight);
                } else if(maxHeight == 0) { // case maxWidth only given
                    // Height follows the given width; a 200x100 drawable with maxWidth 600 gets
                    // 100 * 600 / 200 = 300.
                    int realHeight = d.getIntrinsicHeight() * maxWidth / d.getIntrinsicWidth();
                    setMeasuredDimension(maxWidth, realHeight);
                } else if(maxWidth == 0) { // case maxHeight only given
                    // Width follows the given height; the same 200x100 drawable with maxHeight 50
                    // gets 200 * 50 / 100 = 100.
                    int realWidth = d.getIntrinsicWidth() * maxHeight / d.getIntrinsicHeight();
                    setMeasuredDimension(realWidth, maxHeight);
                } else { // case both given
                    // Both sizes are used as they are, so the drawable's ratio is not enforced
                    // here.
                    setMeasuredDimension(maxWidth, maxHeight);
                }
            }
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
