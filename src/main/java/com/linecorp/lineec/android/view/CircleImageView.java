/*
 * Draws the view's image as a circle while circle mode is on. The drawable's bitmap is cropped to
 * a centered square and scaled to the view's smaller side. It is then painted through a clamped
 * BitmapShader as a filled circle, with a thin anti-aliased stroke drawn over the edge. A bitmap
 * from a BitmapHolderDrawable is read under the holder's lock, which is released once cropping and
 * scaling finish. With circle mode off, or with no drawable, drawing goes to the parent view.
 */
package com.linecorp.lineec.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.linecorp.lineec.android.base.util.ImageUtils;

import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;
import jp.quatenex.toybox.drawablefactory.DImageView;

public class CircleImageView extends DImageView {
    private Paint imagePaint;
    private Paint borderPaint;
    /**
     * Every constructor sets this to true; false makes onDraw hand drawing entirely to the parent.
     */
    private boolean circle;

    public CircleImageView(Context context) {
        super(context);

        circle = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        circle = true;
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        circle = true;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public boolean isCircle() {
        return this.circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(circle == false) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();
        if(drawable == null) {
            super.onDraw(canvas);
            return;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Drawing stops here only when both intrinsic sizes are negative; one known dimension is
        // enough to go on.
        if(intrinsicWidth < 0 && intrinsicHeight < 0) {
            // 이미지가 들어있지 않아서 intrinsic width/height를 알 수 없는 경우는 바로 그릴 수 없다.
            return;
        }

        Bitmap bitmap = null;
        BitmapHolder bitmapHolder = null;
        // Only these two drawable types yield a bitmap; any other type leaves bitmap null, and the
        // method returns without drawing.
        if(drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if(drawable instanceof BitmapHolderDrawable) {
            bitmapHolder = ((BitmapHolderDrawable) drawable).getBitmapHolder();

            // The lock taken here must be matched by unlock on every later path, which is why both
            // the null check below and the finally block release it.
            BitmapWrapper bitmapWrapper = bitmapHolder.getBitmapWithLock();
            bitmap = BitmapWrapper.convertToAndroidBitmap(bitmapWrapper);
        }

        if(bitmap == null) {
            if(bitmapHolder != null) {
                bitmapHolder.unlock();
            }
            return;
        }

        try {
            int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // A non-square source is cropped around its center; for example 300x200 gives diameter
            // 200 and startX 150 - 100 = 50, keeping columns 50 to 249.
            if(diameter != bitmap.getWidth() || diameter != bitmap.getHeight()) {
                int startX = 0;
                int startY = 0;
                if(bitmap.getWidth() > bitmap.getHeight()) {
                    startX = bitmap.getWidth()/2 - diameter/2;
                } else {
                    startY = bitmap.getHeight()/2 - diameter/2;
                }

                bitmap = Bitmap.createBitmap(bitmap, startX, startY, diameter, diameter);
            }

            // The target diameter is the smaller view side, so a 120x160 view scales the square to
            // 120x120; false turns off filtering while scaling.
            diameter = Math.min(getWidth(), getHeight());
            if(diameter != bitmap.getWidth()) {
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, diameter, diameter, false);
                } catch (OutOfMemoryError oome) {
                    // createScaledBitmap의 OutOfMemoryError로부터 복구..
                }
            }

        } finally {
            // The lock is released on every exit from the crop and scale block, including when an
            // exception is thrown.
            if(bitmapHolder != null) {
                bitmapHolder.unlock();
            }
        }

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The paint is created once and reused; for a BitmapHolderDrawable it is the paint
        // returned by the drawable, so the shader and anti-alias settings below are applied to
        // that object.
        if(imagePaint == null) {
            imagePaint = (drawable instanceof BitmapHolderDrawable == true) ?
                    ((BitmapHolderDrawable) drawable).getPaint() : new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        }

        imagePaint.setShader(shader);
        imagePaint.setAntiAlias(true);
        // The circle is centered on the scaled bitmap, so a 120 px diameter gives center (60, 60)
        // and radius 60, measured from the view's top-left corner.
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, bitmap.getWidth()/2, imagePaint);

        // The border paint is built lazily once; its stroke width is 0.67 dp converted to pixels.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(0x08000000);
            borderPaint.setStrokeWidth(ImageUtils.dipsToPixels(0.67f));
            borderPaint.setAntiAlias(true);
        }

        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getWidth()/2,
                bitmap.getWidth()/2, borderPaint);
    }
}
