/*
 * Null-tolerant helpers: one recycles a Bitmap if present, the other returns null for a missing or
 * already recycled Bitmap.
 */
package jp.quatenex.gallery.android.helper;

import android.graphics.Bitmap;

public class BitmapHelper {

    public static void releaseBitmapSafely(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public static Bitmap getBitmapWithRecycledCheck(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap;
    }
}
