/*
 * Static bitmap and storage helpers for the crop screen. transform fits a bitmap to a target size,
 * either by drawing it unscaled and centered on a new canvas or by scaling it and cropping the
 * center. rotateImage returns a rotated copy, and closeSilently swallows close failures.
 * calculatePicturesRemaining estimates free external storage in picture-sized units, and
 * showStorageToast turns that estimate, or one it is given, into a warning toast.
 */
package jp.quatenex.gallery.android.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.Closeable;

import jp.quatenex.android.common.R;

public class Util {
    /**
     * Sentinel results of calculatePicturesRemaining; showStorageToast treats these and any count
     * of zero or below alike.
     */
    public static final int NO_STORAGE_ERROR = -1;
    public static final int CANNOT_STAT_ERROR = -2;
    
    private Util() {
    }
    
    /**
     * Returns a targetWidth x targetHeight bitmap, or null when the final crop throws. The bitmap
     * passed in is never recycled here.
     */
    public static Bitmap transform(Bitmap scaler,
            int targetWidth,
            int targetHeight,
            boolean scaleUp) {
        int deltaX = scaler.getWidth() - targetWidth;
        int deltaY = scaler.getHeight() - targetHeight;
        
        Bitmap b1;
        // Without scaleUp, a source smaller than the target in either dimension is not enlarged
        // but drawn 1:1 onto a blank target-sized canvas.
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            /*
             * In this case the bitmap is smaller, at least in one dimension,
             * than the target. Transform it by placing as much of the image as
             * possible into the target and leaving the top/bottom or left/right
             * (or both(!)) pixels for the backend
             */
            b1 = Bitmap.createBitmap(targetWidth, targetHeight,
                    Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(b1);

            // Negative deltas clamp to 0, so the source is read from its origin: a 100x50 source
            // with a 200x200 target gives src (0,0,100,50), dstX 50, dstY 75 and dst
            // (50,75,150,125), so the image sits centered and the rest stays transparent.
            int deltaXHalf = Math.max(0, deltaX / 2);
            int deltaYHalf = Math.max(0, deltaY / 2);
            
            Rect src = new Rect(
                    deltaXHalf,
                    deltaYHalf,
                    deltaXHalf + Math.min(targetWidth, scaler.getWidth()),
                    deltaYHalf + Math.min(targetHeight, scaler.getHeight()));
            
            int dstX = (targetWidth - src.width()) / 2;
            int dstY = (targetHeight - src.height()) / 2;
            Rect dst = new Rect(
                    dstX,
                    dstY,
                    targetWidth - dstX,
                    targetHeight - dstY);
            c.drawBitmap(scaler, src, dst, null);
            
        } else {
            b1 = scaler;
            Matrix m = new Matrix();

            float bW = (float) b1.getWidth();
            float bH = (float) b1.getHeight();

            // Scales by the relatively shorter side so the result covers the target: a 400x200
            // source for 100x100 has ratio 2 > 1, so scalar = 100/200 = 0.5, giving 200x100.
            if (bW / bH > (float) targetWidth / targetHeight) {
                float scalar = (float) targetHeight / bH;
                // Factors from 0.9 to 1.0 skip scaling, so a slightly larger source is only
                // cropped; for example, 105x105 into 100x100 gives 0.952.
                if (scalar < 0.9f || scalar > 1.0f) {
                    m.setScale(scalar, scalar);
                } else {
                    m = null;
                }
            } else {
                float scalar = (float) targetWidth / bW;

                if (scalar < 0.9f || scalar > 1.0f) {
                    m.setScale(scalar, scalar);
                } else {
                    m = null;
                }
            }

            if (m != null) {
                b1 = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), m, true);
            }
            
            // The excess is split evenly to center the crop: the 200x100 bitmap above is cropped
            // from x = 50.
            int deltaXExcess = Math.max(0, b1.getWidth() - targetWidth);
            int deltaYExcess = Math.max(0, b1.getHeight() - targetHeight);
            
            // crop the center of the (scaled) bitmap to the target size
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(b1,
                                deltaXExcess / 2,
                            deltaYExcess / 2,
                            targetWidth,
                            targetHeight);
            } catch (Exception e) {
                // ignore
            }
            
            // Frees only the intermediate scaled copy.
            if (b1 != scaler)
                b1.recycle();
            
            b1 = bitmap;
        }

        return b1;
    }

    /**
     * Closes the cursor or InputStream silently. No exception will be thrown
     * if an error occurs while closing.
     * 
     * @param closeable
     *            the target to close
     */
    public static void closeSilently(Closeable closeable) {
        // Null is ignored; catching Throwable swallows even errors thrown by close.
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * createBitmap fits the output to the rotated bounds, so 90 degrees turns 300x200 into
     * 200x300; filtering smooths other angles.
     */
    public static Bitmap rotateImage(final Bitmap bitmap, final float angle) {
        android.graphics.Matrix rotateMatrix = new android.graphics.Matrix();
        rotateMatrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), rotateMatrix, true);
        return rotatedBitmap;

    }

    public static void showStorageToast(Activity activity) {
        int remaining = calculatePicturesRemaining();
        showStorageToast(activity, remaining);
    }

    public static void showStorageToast(Activity activity, int remaining) {
        int noStorageText = -1;

        // A positive count shows nothing.
        if (remaining == NO_STORAGE_ERROR) {
            Environment.getExternalStorageState();
            noStorageText = R.string.e_not_available_external_storage_message;
        } else if (remaining <= 0) {
            noStorageText = R.string.e_not_available_external_storage_message;
        }

        if (noStorageText != -1) {
            Toast.makeText(activity, noStorageText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Divides free external-storage bytes by 400000 per picture, so 4000000 free bytes give 10;
     * any failure returns CANNOT_STAT_ERROR.
     */
    public static int calculatePicturesRemaining() {
        final int IMAGE_SPACE = 400000;
        int picturesCount = -1;
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            StatFs stat = new StatFs(path);
            float availableSpace = (float) stat.getAvailableBlocks() * stat.getBlockSize();
            picturesCount = (int) (availableSpace / IMAGE_SPACE);
        } catch (Exception e) {
            picturesCount = -2;
        }
        return picturesCount;
    }

}
