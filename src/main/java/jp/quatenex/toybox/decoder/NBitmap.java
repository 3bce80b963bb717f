/*
 * Wraps one Android Bitmap and forwards every size, density, memory and drawing query to it, so
 * callers see Bitmap behaviour unchanged. The constructor refuses null, which lets every method
 * use the field without checks. NConfig narrows the platform configuration to the two formats this
 * package uses.
 */
package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * A bitmap made by {@link NBitmapFactory}. It keeps the decoded pixels in an Android Bitmap and
 * answers the same questions, so {@link jp.quatenex.toybox.drawablefactory.BitmapWrapper} can treat
 * both kinds alike.
 */
public class NBitmap {

    /**
     * Pixel formats the native decoder produces.
     */
    public enum NConfig {
        RGB_565, ARGB_8888;

        /**
         * Anything other than RGB_565, including ALPHA_8 or a null config, reports as ARGB_8888.
         */
        public static NConfig from(Bitmap.Config config) {
            return config == Bitmap.Config.RGB_565 ? RGB_565 : ARGB_8888;
        }

        public Bitmap.Config toAndroidConfig() {
            return this == RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        }
    }

    /**
     * Protected so a subclass can keep its own bitmaps beside it; NBitmapAnimation passes its
     * first frame here.
     */
    protected Bitmap bitmap;

    public NBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null.");
        }
        this.bitmap = bitmap;
    }

    public int getDensity() {
        return bitmap.getDensity();
    }

    public void setDensity(final int density) {
        bitmap.setDensity(density);
    }

    /**
     * Frees the pixel memory: the wrapper stays, isRecycled turns true, and draw must not be
     * called afterwards.
     */
    public void recycle() {
        bitmap.recycle();
    }

    public boolean isRecycled() {
        return bitmap.isRecycled();
    }

    public boolean isMutable() {
        return bitmap.isMutable();
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getScaledWidth(final Canvas canvas) {
        return bitmap.getScaledWidth(canvas);
    }

    public int getScaledHeight(final Canvas canvas) {
        return bitmap.getScaledHeight(canvas);
    }

    public int getScaledWidth(final DisplayMetrics metrics) {
        return bitmap.getScaledWidth(metrics);
    }

    public int getScaledHeight(final DisplayMetrics metrics) {
        return bitmap.getScaledHeight(metrics);
    }

    /**
     * Scales by targetDensity over the bitmap's density: a bitmap 100 px wide at density 160 gives
     * 200 for a target of 320.
     */
    public int getScaledWidth(final int targetDensity) {
        return bitmap.getScaledWidth(targetDensity);
    }

    public int getScaledHeight(final int targetDensity) {
        return bitmap.getScaledHeight(targetDensity);
    }

    public int getRowBytes() {
        return bitmap.getRowBytes();
    }

    public int getByteCount() {
        return bitmap.getByteCount();
    }

    public NConfig getConfig() {
        return NConfig.from(bitmap.getConfig());
    }

    public boolean hasAlpha() {
        return bitmap.hasAlpha();
    }

    /**
     * Draws the bitmap (or its src part) into dst.
     */
    public void draw(final Canvas canvas, final Rect src, final Rect dst, final Paint paint) {
        // A null src draws the whole bitmap. Either way the pixels are stretched to fill dst.
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
