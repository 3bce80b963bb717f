package jp.quatenex.line.android.common.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap work shared by the gallery and the app: decoding within a memory budget, sizes,
 * rotation from EXIF, resizing and saving, and dp conversions.
 */
public final class ImageUtil {

    /**
     * Thrown when a bitmap could not be decoded even at a reduced size for lack of memory.
     */
    public static class ImageUtilOutOfMemoryException extends Exception {
        private static final long serialVersionUID = 1L;

        public ImageUtilOutOfMemoryException(String message) {
            super(message);
        }
    }

    /** The largest sample size tried before giving up on a decode. */
    private static final int MAX_SAMPLE_SIZE = 32;

    private static volatile Context context;

    private ImageUtil() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    private static DisplayMetrics metrics() {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dipsToPixels(float dips) {
        return (int) (dips * metrics().density + 0.5f);
    }

    /**
     * dp to pixels as the framework converts layout dimensions.
     */
    public static int dipsToPixelsWithTypedValue(float dips) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, metrics());
    }

    public static BitmapFactory.Options newDefaultBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        return options;
    }

    /**
     * {width, height} of the image file, read from its header only; {0, 0} (or -1 values) when it
     * is not an image.
     */
    public static int[] getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[] { options.outWidth, options.outHeight };
    }

    /**
     * A size with the same aspect ratio and about maxSide * maxSide pixels at most; a smaller
     * image keeps its size.
     */
    public static int[] getSuitableImageSize(int width, int height, int maxSide) {
        long area = (long) width * height;
        long maxArea = (long) maxSide * maxSide;
        if (area <= maxArea || area <= 0) {
            return new int[] { width, height };
        }
        double ratio = Math.sqrt((double) maxArea / area);
        return new int[] { Math.max(1, (int) (width * ratio)), Math.max(1, (int) (height * ratio)) };
    }

    /**
     * Scaled, with the same aspect ratio, to the given width.
     */
    public static int[] getSuitableImageWidthSize(int width, int height, int targetWidth) {
        if (width <= 0) {
            return new int[] { width, height };
        }
        return new int[] { targetWidth, Math.max(1, Math.round((float) height * targetWidth / width)) };
    }

    /**
     * Scaled down, with the same aspect ratio, to the given height when it is taller.
     */
    public static int[] getSuitableImageHeightSizeWithMax(int width, int height, int maxHeight) {
        if (height <= maxHeight || height <= 0) {
            return new int[] { width, height };
        }
        return new int[] { Math.max(1, Math.round((float) width * maxHeight / height)), maxHeight };
    }

    /**
     * The power-of-two sample size that keeps the decoded image within maxNumOfPixels pixels and
     * its shorter side not below minSideLength (-1 for either means no limit). The options must
     * hold the bounds (outWidth, outHeight) of the image; without them 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        if (w <= 0 || h <= 0) {
            return 1;
        }
        int lowerBound = (maxNumOfPixels < 0) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength < 0) ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int initial = (upperBound < lowerBound) ? lowerBound : upperBound;
        if (maxNumOfPixels < 0 && minSideLength < 0) {
            initial = 1;
        } else if (minSideLength < 0) {
            initial = lowerBound;
        }
        int sampleSize = 1;
        while (sampleSize < initial) {
            sampleSize <<= 1;
        }
        return sampleSize;
    }

    /**
     * The clockwise rotation the file's EXIF orientation asks for: 0, 90, 180 or 270.
     */
    public static int getRotationDegrees(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The thumbnail stored in the file's EXIF data, or null when there is none.
     */
    public static byte[] createThumbnailFromEXIF(String path, int size) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getThumbnail();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The bitmap turned clockwise by the given degrees; the same bitmap for 0 or when there is no
     * memory for a turned copy.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * Scaled to fit within width x height, keeping the aspect ratio; never enlarged.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (ratio >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }

    /**
     * A copy with corners rounded by the given radius in pixels.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Writes the bitmap to the path, creating the folders; false on any failure.
     */
    public static boolean saveBitmapToDisk(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            ClassPathUtils.closeQuietly(out);
        }
    }

    /**
     * The whole image; on lack of memory at full size it is decoded at half, quarter ... size.
     */
    public static Bitmap decodeFile(File file) throws ImageUtilOutOfMemoryException {
        return decodeWithSampleSizeFrom(file, 1);
    }

    /**
     * Within the pixel budget this device's memory allows (see MemoryStrategy).
     */
    public static Bitmap decodeFileByMemSize(File file) {
        try {
            return decodeFileWithMaxPixels(file, -1, maxPixelsByMemory(false));
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Like decodeFileByMemSize, with the smaller budget of images a filter is applied to.
     */
    public static Bitmap decodeFileByMemSizeForFilter(File file) throws ImageUtilOutOfMemoryException {
        int[] size = getImageSize(file);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.outWidth = size[0];
        bounds.outHeight = size[1];
        return decodeWithSampleSizeFrom(file, computeSampleSize(bounds, -1, maxPixelsByMemory(true)));
    }

    /**
     * Decoded with the sample size computeSampleSize gives for these limits; null when the file
     * is not an image.
     */
    public static Bitmap decodeFileWithMaxPixels(File file, int minSideLength, int maxNumOfPixels) {
        int[] size = getImageSize(file);
        if (size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        BitmapFactory.Options options = newDefaultBitmapOptions();
        options.outWidth = size[0];
        options.outHeight = size[1];
        options.inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    static int maxPixelsByMemory(boolean forFilter) {
        int side;
        if (MemoryStrategy.isLowMemoryDevice()) {
            side = forFilter ? 800 : 1024;
        } else {
            side = forFilter ? 1280 : 2048;
        }
        return side * side;
    }

    private static Bitmap decodeWithSampleSizeFrom(File file, int sampleSize) throws ImageUtilOutOfMemoryException {
        for (int s = Math.max(1, sampleSize); s <= MAX_SAMPLE_SIZE; s <<= 1) {
            BitmapFactory.Options options = newDefaultBitmapOptions();
            options.inSampleSize = s;
            try {
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } catch (OutOfMemoryError e) {
                // tried again at half the size
            }
        }
        throw new ImageUtilOutOfMemoryException("sampleSize=" + MAX_SAMPLE_SIZE + " file=" + file);
    }
}
