package jp.quatenex.line.android.common.lib.util;

import android.graphics.Bitmap;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Prepares images for upload and thumbnails: decoding within a pixel budget, turning them as their
 * EXIF data says, and writing scaled JPEG copies.
 */
public final class UploadImageUtils {

    private UploadImageUtils() {
    }

    /**
     * Decoded with a power-of-two sample size so that it holds at most maxPixels pixels; when
     * exact, scaled down further to just within the budget. Null when the file is not an image.
     */
    public static Bitmap decodeFileWithMaxPixels(File file, int maxPixels, boolean exact) {
        Bitmap bitmap;
        try {
            bitmap = ImageUtil.decodeFileWithMaxPixels(file, -1, maxPixels);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null || !exact) {
            return bitmap;
        }
        int[] size = ImageUtil.getSuitableImageSize(bitmap.getWidth(), bitmap.getHeight(), (int) Math.sqrt(maxPixels));
        if (size[0] == bitmap.getWidth() && size[1] == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap decodeFileRotatedWithMaxPixels(File file, int maxPixels) {
        return decodeFileRotatedWithMaxPixels(file, maxPixels, false);
    }

    /**
     * As decodeFileWithMaxPixels, then turned upright as the EXIF orientation says.
     */
    public static Bitmap decodeFileRotatedWithMaxPixels(File file, int maxPixels, boolean exact) {
        Bitmap bitmap = decodeFileWithMaxPixels(file, maxPixels, exact);
        if (bitmap == null) {
            return null;
        }
        Bitmap rotated = ImageUtil.rotate(bitmap, ImageUtil.getRotationDegrees(file.getAbsolutePath()));
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes an upright JPEG copy of src to dst whose longer side is at most maxLength.
     */
    public static boolean resizeWithMaxLength(File src, File dst, int maxLength, int quality) {
        int[] size = ImageUtil.getImageSize(src);
        if (size[0] <= 0 || size[1] <= 0) {
            return false;
        }
        int longer = Math.max(size[0], size[1]);
        // The pixel budget that brings the longer side to maxLength.
        long budget = longer <= maxLength ? (long) size[0] * size[1]
                : (long) Math.ceil((double) size[0] * size[1] * maxLength / longer * maxLength / longer);
        Bitmap bitmap = decodeFileRotatedWithMaxPixels(src, (int) Math.min(Integer.MAX_VALUE, budget), false);
        if (bitmap == null) {
            return false;
        }
        int bLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (bLonger > maxLength) {
            float ratio = (float) maxLength / bLonger;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return writeJpeg(bitmap, dst, quality);
    }

    /**
     * Writes an upright JPEG copy of src to dst with at most maxPixels pixels.
     */
    public static boolean resizeWithMaxPixels(File src, File dst, int maxPixels, int quality) {
        Bitmap bitmap = decodeFileRotatedWithMaxPixels(src, maxPixels, true);
        if (bitmap == null) {
            return false;
        }
        return writeJpeg(bitmap, dst, quality);
    }

    private static boolean writeJpeg(Bitmap bitmap, File dst, int quality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        } finally {
            ClassPathUtils.closeQuietly(out);
            bitmap.recycle();
        }
    }

}
