/*
 * Shared constant state behind BitmapHolderDrawable. It keeps the holder plus the paint, fallback
 * bitmap or drawable, intrinsic size, target density and tile modes, and every drawable made from
 * it by newDrawable reads and writes these same fields.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * BitmapHolderDrawable이 Bitmap 생성시 필요한 정보를 제공하는 소스입니다.
 * 
 * @see DrawableFactory
 */
public final class BitmapHolderDrawable$BitmapState extends Drawable.ConstantState {

	/* package */final BitmapHolder holder;
	
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    Bitmap bitmap;
    Drawable drawable;
    int intrinsicWidth;
    int intrinsicHeight;
    int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
    Shader.TileMode tileModeX = null;
    Shader.TileMode tileModeY = null;

    /**
     * The holder field is final and a null holder throws, so any constructed state has a non-null
     * holder.
     */
    BitmapHolderDrawable$BitmapState(BitmapHolder holder) {
        this.holder = holder;
        if (holder == null) {
            throw new IllegalStateException("BitmapHolder could not be null.");
        }
    }
    
	@Override
	public final Drawable newDrawable() {
		return new BitmapHolderDrawable(this, null);
	}

	@Override
	public final Drawable newDrawable(Resources res) {
        return new BitmapHolderDrawable(this, res);
	}

	@Override
	public final int getChangingConfigurations() {
		return 0;
	}
}
