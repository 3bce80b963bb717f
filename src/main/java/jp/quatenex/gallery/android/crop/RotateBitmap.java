/*
 * Pairs a bitmap with a display rotation and gives its size and transform in rotated terms, so a
 * fitting matrix can treat it like an upright image. The rotation is reduced modulo 360 whenever
 * it is set. getRotateMatrix maps the bitmap onto a rect of getWidth by getHeight at the origin.
 * After recycle both sizes are 0.
 */
package jp.quatenex.gallery.android.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation (a multiple of 90 degrees) it is shown at. Width and height are
 * those after the rotation.
 */
public class RotateBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(Bitmap bitmap) {
        this(bitmap, 0);
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // The modulo keeps the sign: -90 stays -90 and 450 becomes 90.
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation % 360;
    }

    public boolean isOrientationChanged() {
        // An odd number of quarter turns swaps the sides: 90 and 270 give true, 180 gives false,
        // and -90 gives -1, which is odd, so true.
        return (rotation / 90) % 2 != 0;
    }

    /** Rotates about the bitmap's centre, then moves it back into the positive quadrant. */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            // For a 200x100 bitmap at 90 degrees, the centre (100,50) moves to the origin, the
            // rect is rotated, and it is then moved to (50,100), the centre of the swapped 100x200
            // size.
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }

    public int getWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
