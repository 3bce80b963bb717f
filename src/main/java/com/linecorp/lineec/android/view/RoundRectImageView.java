/*
 * An image view that, when built from XML, takes a bitmap from the roundRectSrc styleable
 * attribute and draws it stretched over the whole view, on top of what DImageView draws. The
 * source rectangle covers the full bitmap and is fixed at construction. The destination rectangle
 * is replaced on every size change, so drawing depends on onSizeChanged having run.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class RoundRectImageView extends DImageView {
    private Bitmap bitmap;
    private Paint paint;
    private Rect srcRect;
    private Rect destRect;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray must be recycled, and the finally block does so even when the
        // RuntimeException below is thrown.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, 0, 0);

        try {
            Drawable drawable = styledAttributes.getDrawable(R.styleable.RoundRectImageView_roundRectSrc);
            // Only a BitmapDrawable yields a bitmap. Any other drawable type, or a missing
            // attribute, leaves bitmap null and triggers the exception, so an XML-built instance
            // cannot exist without one.
            if(drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }

            if(bitmap == null) {
                throw new RuntimeException();
            }

            paint = new Paint();
        } finally {
            styledAttributes.recycle();
        }

        // Covers the whole bitmap, so drawBitmap scales all of it into destRect.
        srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override 
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        destRect = new Rect(0, 0, w, h);
    }

    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Views made through the one- or three-argument constructors never load a bitmap and skip
        // this extra draw.
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, destRect, paint);
        }
    }
}
