/*
 * Static Android bitmap helpers for measuring, decoding, scaling, rotating, color-sampling and
 * saving images. Decoding uses two passes: a bounds-only pass (getImageSize) reads the dimensions,
 * a sample-size method turns them into a power-of-two inSampleSize, and a fresh stream is then
 * opened for the real decode. Content or file URIs are first resolved to a file path, and the EXIF
 * orientation read from that path decides how decoded bitmaps are rotated. Most failures end as
 * null, zero, an empty string or a {0, 0} size, but decodeFileWithSampleSize turns out-of-memory
 * into the checked ImageUtilOutOfMemoryException. Scaling helpers recycle intermediate bitmaps and
 * recycle the source only when asked and when a different bitmap was produced.
 */
package com.linecorp.lineec.android.base.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.definition.exception.AssertException;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import jp.quatenex.gallery.android.util.FilterUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.MemoryStrategy;

public class ImageUtils {
    public static final float HEIGHT_ON_CHAT_HALF_BALLON_THUMBNAIL = 116.0f;
    public static final float MAX_HEIGHT_ON_CHAT_BALLON_THUMBNAIL = 116.0f;
    /**
     * MAX_PIXELS_ON_HIGH_MEM_DEVICES and MAX_PIXELS_ON_LARGE_HEAP_DEVICES are the two pixel
     * budgets that getMaxPixelsByMemForFilter picks between for filter decoding.
     */
    public static final int MAX_PIXELS_ON_HIGH_MEM_DEVICES = 3276800;
    public static final int MAX_PIXELS_ON_LARGE_HEAP_DEVICES = 6553601;
    public static final int MAX_PIXELS_ON_LOW_MEM_DEVICES = 1228800;
    public static final int MAX_SIZE_ON_OBS_THUMBNAIL = 256;
    public static final float MAX_WIDTH_ON_CHAT_BALLON_THUMBNAIL = 117.33f;
    public static final float MIN_HEIGHT_ON_CHAT_BALLON_THUMBNAIL = 58.0f;
    public static final float MIN_WIDTH_ON_CHAT_BALLON_THUMBNAIL = 58.665f;
    public static final float WIDTH_ON_CHAT_HALF_BALLON_THUMBNAIL = 117.33f;

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of the view's own size, and
     * returns null for a null view. A view that has not been measured has zero width or height,
     * and Bitmap.createBitmap throws for that.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out again at the origin with its current size, so drawing starts at canvas
        // position 0,0 whatever offset the view had in its parent.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Detaches and returns the bitmap behind an ImageView. It returns null, and leaves the view
     * untouched, when the view is null or its drawable is not a BitmapDrawable.
     */
    public static Bitmap peekBitmapFromImageView(ImageView imageView) {
        Bitmap bitmap = null;
        if (imageView != null) {
            Drawable d = imageView.getDrawable();
            if (d instanceof BitmapDrawable) {
                // The view is cleared before the bitmap is handed back, so the view no longer
                // draws it and the caller holds the only use of it.
                imageView.setImageDrawable(null);
                bitmap = ((BitmapDrawable) d).getBitmap();
            }
        }
        return bitmap;
    }

    /**
     * Needs two separate streams: getImageSize runs a bounds-only pass on its own stream, and
     * decodeFile then opens a new one for the real decode.
     */
    public static Bitmap decodeFile(File file, int maxSize) {
        int[] size = getImageSize(file);
        return decodeFile(file, size[0], size[1], maxSize);
    }

    /**
     * Returns null for a null path, a path that is not a regular file, or any exception while
     * opening or decoding. The stream is closed on every path.
     */
    public static Bitmap decodeFile(File file, int size, int evenSize, int maxSize) {
        Bitmap bitmap = null;
        if (file != null) {
            if (file.isFile()) {
                InputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    bitmap = decodeStream(stream, size, evenSize, maxSize);
                } catch (Exception e) {
                    JavaUtils.eat(e);
                } finally {
                    JavaUtils.close(stream);
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes at a power-of-two inSampleSize derived from the given dimensions and maxSize (see
     * getSampleSizeWithMaxSize). An OutOfMemoryError is swallowed and null is returned.
     */
    public static Bitmap decodeStream(InputStream stream, int size, int evenSize, int maxSize) {
        Bitmap bitmap = null;
        if (stream != null) {
            int sampleSize = getSampleSizeWithMaxSize(size, evenSize, maxSize);
            Options options = new Options();
            options.inSampleSize = sampleSize;
            options.inTempStorage = new byte[16384];
            options.inPurgeable = true;
            try {
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            } catch (OutOfMemoryError err) {
                JavaUtils.eat(err);
            }
        }
        return bitmap;
    }

    /**
     * Decodes within the device's pixel budget. getReasonableSampleSize returns 0 when the
     * dimensions cannot be read, and in that case the method returns null without attempting a
     * decode.
     */
    public static Bitmap decodeFileByMemSizeForFilter(File file) throws ImageUtilOutOfMemoryException {
        int sampleSize = getReasonableSampleSize(file, getMaxPixelsByMemForFilter());
        if (sampleSize > 0) {
            return decodeFileWithSampleSize(file, sampleSize);
        }
        return null;
    }

    /**
     * Full-color decode at the exact sample size given. A missing file raises
     * FileNotFoundException, which is caught as an Exception, so the result is null rather than an
     * error.
     */
    public static Bitmap decodeFileWithSampleSize(File file, int sampleSize) throws ImageUtilOutOfMemoryException {
        FileInputStream inputStream = null;
        Bitmap bitmap = null;
        Options options = new Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Config.ARGB_8888;
        // Every path closes the stream. An out-of-memory error is thrown as
        // ImageUtilOutOfMemoryException. On any other Exception the method returns the bitmap as
        // it stands, which is null if decoding failed. Other throwables are rethrown after closing.
        try {
            inputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream == null) {
                return bitmap;
            }
            try {
                inputStream.close();
                return bitmap;
            } catch (IOException e) {
                return bitmap;
            }
        } catch (OutOfMemoryError err) {
            // the out-of-memory condition is passed on to the caller
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            throw new ImageUtilOutOfMemoryException("sampleSize=" + sampleSize);
        } catch (Exception e) {
            e.printStackTrace();
            if (inputStream == null) {
                return bitmap;
            }
            try {
                inputStream.close();
                return bitmap;
            } catch (IOException ignored) {
                return bitmap;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
    }

    /**
     * Fits the image inside the reference box while keeping its aspect ratio, and never enlarges
     * it. Example: 2000x1000 into 500x500 gives scaleW 0.25 and scaleH 0.5, so 0.25 is used and
     * the result is 500x250.
     */
    public static int[] getCenterInsideSize(int size, int evenSize, int refWidth, int refHeight) {
        float scaleW = (float) refWidth / size;
        float scaleH = (float) refHeight / evenSize;
        float targetScale = Math.min(scaleW, scaleH);
        if (targetScale > 1.0f) {
            targetScale = 1.0f;
        }
        return new int[]{(int) (size * targetScale), (int) (evenSize * targetScale)};
    }

    /**
     * Returns {width, height}, or {0, 0} for a null path, a non-file, or any failure to open or
     * read the file.
     */
    public static int[] getImageSize(File file) {
        int[] sizes = new int[]{0, 0};
        if (file != null) {
            if (file.isFile()) {
                InputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    sizes = getImageSize(stream);
                } catch (Exception e) {
                    JavaUtils.eat(e);
                } finally {
                    JavaUtils.close(stream);
                }
            }
        }
        return sizes;
    }

    /**
     * Reads only the image header because inJustDecodeBounds is set, so no pixel memory is
     * allocated. The stream is advanced but not closed here.
     */
    public static int[] getImageSize(InputStream stream) {
        int[] sizes = new int[]{0, 0};
        if (stream != null) {
            try {
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                int w = options.outWidth;
                int h = options.outHeight;
                // Dimensions are copied only when at least one is positive, so a failed header
                // read leaves the result at {0, 0}.
                if (w > 0 || h > 0) {
                    sizes[0] = w;
                    sizes[1] = h;
                }
            } catch (Exception e) {
                JavaUtils.eat(e);
            }
        }
        return sizes;
    }

    /**
     * Scales so that the longer side equals maxSize, which can enlarge small images. Example:
     * 400x300 with maxSize 200 gives a ratio of 0.5 and a result of 200x150. If maxSize is 0 or
     * less, the input size is returned unchanged.
     */
    public static int[] getSuitableImageSize(int size, int evenSize, int maxSize) {
        int[] sizes = new int[]{size, evenSize};
        if (maxSize > 0) {
            double ratio = (double) maxSize / Math.max(size, evenSize);
            int w = (int) Math.round(size * ratio);
            int h = (int) Math.round(evenSize * ratio);
            sizes[0] = w;
            sizes[1] = h;
        }
        return sizes;
    }

    /**
     * Resolves the URI string to a file path first. An unreadable file gives a {0, 0} size, which
     * the overload then scales to {0, 0}.
     */
    public static int[] getSuitableImageSize(String uri, int maxSize) {
        Uri u = Uri.parse(uri);
        String p = getFilePathFromUri(u);
        LecLog.i("getSuitableImageSize(): u={0}, p={1}", uri, p);
        int[] size = getImageSize(new File(p));
        return getSuitableImageSize(size[0], size[1], maxSize);
    }

    public static int getSampleSizeWithMaxSize(File file, int maxSize) {
        int[] size = getImageSize(file);
        return getSampleSizeWithMaxSize(size[0], size[1], maxSize);
    }

    /**
     * Returns a power-of-two sample size that brings the longer side close to maxSize. A maxSize
     * of 0 or less falls back to the larger current display dimension.
     */
    public static int getSampleSizeWithMaxSize(int width, int height, int maxSize) {
        if (maxSize <= 0) {
            maxSize = Math.max(DisplayUtils.getCurrentWidth(), DisplayUtils.getCurrentHeight());
        }
        int sampleSize = 1;
        // The test uses integer division, so sampling starts only once a side is at least twice
        // maxSize. Example: width 1999 with maxSize 1000 gives 1999/1000 = 1, which is not above
        // 1, so the result is 1.
        if (width > 0 && height > 0 && (1 < width / maxSize || 1 < height / maxSize)) {
            // Rounds log base 0.5 of maxSize/longest to the nearest whole power. Example:
            // 4000x3000 with maxSize 1000 gives log(0.25)/log(0.5) = 2, so the result is 2^2 = 4.
            return (int) Math.pow(2.0d, (int) Math.round(Math.log((double) maxSize / Math.max(width, height)) / Math.log(0.5d)));
        }
        return sampleSize;
    }

    /**
     * Resolves the URI, decodes within the memory budget, passes the result through
     * FilterUtils.scaleDownBitmap, then rotates it by the file's EXIF rotation. The unrotated
     * bitmap is recycled only when rotate returned a different object, so the returned bitmap is
     * never one that was recycled.
     */
    public static Bitmap getSampleSizeDownBitmap(Uri uri) throws ImageUtilOutOfMemoryException {
        String path = getFilePathFromUri(uri);
        Bitmap bitmap = FilterUtils.scaleDownBitmap(decodeFileByMemSizeForFilter(new File(path)));
        int degrees = getRotationDegrees(path);
        if (degrees != 0) {
            Bitmap rotated = rotate(bitmap, degrees);
            if (!bitmap.equals(rotated) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * Converts the dp bounds to pixels, applies the width bound first, then applies the height
     * bound to that width-bounded size, and returns the second result as {width, height}.
     */
    public static int[] getSuitableImageSizeWithinWidthAndHeight(Bitmap target, float rw, float rh) {
        int wr = dipsToPixels(rw);
        int hr = dipsToPixels(rh);
        int w = target.getWidth();
        int h = target.getHeight();
        LecLog.d("1) org: width={0}, height={1}", Integer.valueOf(w), Integer.valueOf(h));
        int[] info = ImageUtil.getSuitableImageWidthSize(w, h, wr);
        w = info[0];
        h = info[1];
        LecLog.d("2) width-ref: width={0}, height={1}", Integer.valueOf(w), Integer.valueOf(h));
        info = ImageUtil.getSuitableImageHeightSizeWithMax(w, h, hr);
        LecLog.d("3) height-ref: width={0}, height={1}", Integer.valueOf(info[0]), Integer.valueOf(info[1]));
        return info;
    }

    /**
     * Estimates a background color and returns it as a six-digit uppercase RGB hex string without
     * alpha.
     */
    public static String getBackgroundColor(Bitmap target) {
        int width = target.getWidth();
        int height = target.getHeight();
        // Images larger than 50 px on either side are scaled down so the longer side is 50 and the
        // aspect ratio is kept. Example: 200x100 has a ratio of 2.0 and becomes 50x25.
        if (width > 50 || height > 50) {
            float scaleRatio = Float.valueOf(String.valueOf(target.getWidth())).floatValue() / Float.valueOf(String.valueOf(target.getHeight())).floatValue();
            if (scaleRatio > 1.0f) {
                width = 50;
                height = (int) (50.0f / scaleRatio);
            } else {
                height = 50;
                width = (int) (50.0f * scaleRatio);
            }
            target = Bitmap.createScaledBitmap(target, width, height, true);
        } else {
            width = target.getWidth();
            height = target.getHeight();
        }
        Hashtable<String, ArrayList<Integer>> hash = new Hashtable<>();
        String domColor = null;
        int maxCount = 0;
        // Pixels inside this rectangle (the top-left quarter) count once in a bucket, and all
        // others count three times. Since only columns x < width/4 are sampled, every sampled x
        // lies inside it, so in practice rows y < height/2 weigh once and lower rows weigh three
        // times.
        Rect r = new Rect(0, 0, width / 2, height / 2);
        for (int y = 0; y < height; y++) {
            int x = 0;
            // Samples only the left quarter of each row. When the width is under 4, no pixel is
            // sampled, domColor stays null and the result is FFFFFF.
            while (x < width / 4) {
                String key;
                int pixel = target.getPixel(x, y);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                // each channel is quantized into buckets of 64 to group similar colors
                key = "" + Math.round(red / 64.0f) + Math.round(green / 64.0f)
                        + Math.round(blue / 64.0f);
                ArrayList<Integer> al = hash.get(key);
                if (al == null) {
                    al = new ArrayList();
                    hash.put(key, al);
                }
                int cnt;
                // Each bucket stores its pixels, with repeats, so its size is its weighted count,
                // and the bucket that grows largest first is kept as domColor.
                if (r.contains(x, y)) {
                    al.add(Integer.valueOf(pixel));
                } else {
                    cnt = 0;
                    while (cnt < 3) {
                        al.add(Integer.valueOf(pixel));
                        cnt++;
                    }
                }
                if (maxCount < al.size()) {
                    maxCount = al.size();
                    domColor = key;
                }
                x++;
            }
        }
        // The result is the average color of the pixels in the winning bucket. With no winner the
        // -1 default is masked to FFFFFF.
        int resultColor = -1;
        if (domColor != null) {
            ArrayList<Integer> pixels = hash.get(domColor);
            int size = pixels.size();
            double sumR = 0.0d;
            double sumG = 0.0d;
            double sumB = 0.0d;
            for (int i = 0; i < size; i++) {
                int p = pixels.get(i).intValue();
                sumR += Color.red(p);
                sumG += Color.green(p);
                sumB += Color.blue(p);
            }
            resultColor = Color.rgb((int) (sumR / size), (int) (sumG / size), (int) (sumB / size));
        }
        // The mask drops the alpha byte, so only the 24 RGB bits are formatted.
        return String.format("%06X", new Object[]{Integer.valueOf(16777215 & resultColor)});
    }

    /**
     * Rounds to the nearest pixel and returns 0 when no application is registered. Example:
     * density 2.0 and 58.665 dp give 117.33 + 0.5, which truncates to 117.
     */
    public static int dipsToPixels(float dip) {
        if (ApplicationKeeper.getApplication() == null) {
            return 0;
        }
        return (int) ((ApplicationKeeper.getApplication().getResources().getDisplayMetrics().density * dip) + 0.5f);
    }

    /**
     * Unlike dipsToPixels, this has no null check on the application.
     */
    public static int dipsToPixelsWithTypedValue(float dip) {
        // The cast truncates instead of rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, ApplicationKeeper.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * Reads the first row of the single requested column. It returns an empty string when there is
     * no row or on any exception, including a null cursor from the query, and the cursor is closed
     * on every path.
     */
    public static String getDataFromUri(Uri u, String column) {
        Cursor cursor = null;
        try {
            cursor = ApplicationKeeper.getApplication().getContentResolver().query(u, new String[]{column}, null, null, null);
            String string = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : "";
            if (cursor != null) {
                cursor.close();
            }
            return string;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return "";
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * URIs that contain "file:/" or start with "/" are treated as plain paths. Any other URI is
     * resolved through the content resolver's "_data" column, which gives an empty string when it
     * cannot be resolved.
     */
    public static String getFilePathFromUri(Uri u) {
        if (u.toString().contains("file:/") || u.toString().startsWith("/")) {
            return u.getPath();
        }
        return getDataFromUri(u, "_data");
    }

    /**
     * Returns 0 when the image size cannot be read, and callers treat 0 as "do not decode".
     */
    public static int getReasonableSampleSize(File file, int maxPixels) {
        int[] size = getImageSize(file);
        int width = size[0];
        int height = size[1];
        return (width > 0 || height > 0) ? getSampleSizeWithMaxPixels(width, height, maxPixels) : 0;
    }

    /**
     * Returns the smallest power of two whose square brings width*height down to maxPixels or
     * less, with a minimum of 1. It returns 0 when either side is not positive. Example: 4000x3000
     * = 12,000,000 px against 3276800 gives a log2 of about 1.87, ceil 2, so the result is 4.
     */
    public static int getSampleSizeWithMaxPixels(int width, int height, int maxPixels) {
        return (width <= 0 || height <= 0) ? 0 : (int) Math.pow(2.0d, (int) Math.max(0, Math.ceil(Math.log((double) (width * height) / maxPixels) / Math.log(2.0d))));
    }

    public static int getMaxPixelsByMemForFilter() {
        if (MemoryStrategy.isLargeHeap(ApplicationKeeper.getApplication())) {
            return MAX_PIXELS_ON_LARGE_HEAP_DEVICES;
        }
        return MAX_PIXELS_ON_HIGH_MEM_DEVICES;
    }

    /**
     * Derives the scale that maps the longer side to maxsize. Example: a 4000-wide image with
     * maxsize 1000 gives a scale of 0.25.
     */
    public static Bitmap scaleGracefully(Bitmap src, int maxsize, boolean recyclesrc) {
        return scaleGracefully(src, (float) maxsize / Math.max(src.getWidth(), src.getHeight()), recyclesrc);
    }

    /**
     * Reduces in steps of at most one half before the final pass, so each filtered resize shrinks
     * by no more than 2x. A scale of exactly 1 returns src itself, and src is not recycled even
     * when recyclesrc is true.
     */
    public static Bitmap scaleGracefully(Bitmap src, float scale, boolean recyclesrc) {
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("scaleGracefully (%s, %f, %s)", new Object[]{getBitmapToString(src), Float.valueOf(scale), Boolean.valueOf(recyclesrc)}));
        }
        if (scale != 1.0f) {
            Bitmap tmp = src;
            // Example: a scale of 0.25 halves once, leaving 0.5, which ends the loop. The final
            // pass then scales by 0.5, for a total of 0.25. Each intermediate is recycled once the
            // next one exists, and src itself is never recycled here.
            while (scale < 0.5f) {
                Bitmap scaled = scaleBitmap(tmp, 0.5f);
                if (tmp != src) {
                    tmp.recycle();
                }
                tmp = scaled;
                scale /= 0.5f;
            }
            Bitmap ret = scaleBitmap(tmp, scale);
            if (tmp != src) {
                tmp.recycle();
            }
            // The source is recycled only on request, and never when it is the bitmap being
            // returned.
            if (recyclesrc && src != ret) {
                src.recycle();
            }
            return ret;
        }
        return src;
    }

    public static String getBitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "null bitmap";
        }
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /**
     * Each side is clamped to at least 1 px, so very small scales still give a valid bitmap.
     */
    private static Bitmap scaleBitmap(Bitmap src, float scale) {
        return Bitmap.createScaledBitmap(src, Math.max(Math.round(src.getWidth() * scale), 1), Math.max(Math.round(src.getHeight() * scale), 1), true);
    }

    public static Bitmap get32bitBitmap(Bitmap src) {
        return get32bitBitmap(src, true);
    }

    /**
     * Returns src itself when it is already ARGB_8888. Otherwise it copies src into a new
     * ARGB_8888 bitmap, and recycles src only when recyclesrc is true. The single-argument
     * overload passes true.
     */
    public static Bitmap get32bitBitmap(Bitmap src, boolean recyclesrc) {
        AssertException.assertNotNull(src);
        if (Config.ARGB_8888.equals(src.getConfig())) {
            return src;
        }
        Bitmap buf = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Config.ARGB_8888);
        new Canvas(buf).drawBitmap(src, 0.0f, 0.0f, null);
        if (!recyclesrc) {
            return buf;
        }
        src.recycle();
        return buf;
    }

    /**
     * Returns a new filtered bitmap rotated by the given degrees, or null for null input. The
     * input bitmap is not recycled here.
     */
    public static Bitmap rotate(Bitmap bitmap, int degreeRotate) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degreeRotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmapToDisk(Bitmap bitmap, CompressFormat format, int quality, String realFilePath) throws IOException {
        File saveFile = new File(realFilePath);
        // The return value of createNewFile is ignored, so an existing file is reused and
        // truncated by the overwrite stream in the overload.
        saveFile.createNewFile();
        return saveBitmapToDisk(bitmap, format, quality, saveFile);
    }

    /**
     * Returns whatever Bitmap.compress reports. A close failure is only printed, while a
     * FileNotFoundException from opening reaches the caller.
     */
    public static boolean saveBitmapToDisk(Bitmap bitmap, CompressFormat format, int quality, File saveFile) throws IOException {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile, false);
            result = bitmap.compress(format, quality, fos);
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                ClassPathUtils.closeQuietly(fos);
            }
        } catch (FileNotFoundException e) {
            throw e;
        }
        return result;
    }

    /**
     * True for the four EXIF orientations whose correction swaps width and height: transpose,
     * transverse, and the 90- and 270-degree rotations.
     */
    public static boolean isFlipNeeded(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the raw EXIF orientation value, and ORIENTATION_UNDEFINED when the tag is missing or
     * the file cannot be read.
     */
    public static int getOrientation(String filePath) {
        int theta = 0;
        try {
            theta = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
        }
        return theta;
    }

    /**
     * Maps only the three pure-rotation orientations to degrees. Mirrored orientations, a missing
     * tag or a read failure all give 0.
     */
    public static int getRotationDegrees(String sourcePath) {
        try {
            switch (new ExifInterface(sourcePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Chooses RGB_565 under the low-memory strategy and ARGB_8888 otherwise. Dithering is off and
     * purgeable decoding is requested.
     */
    public static BitmapFactory.Options newDefaultBitmapOptions() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (MemoryStrategy.strategy == MemoryStrategy.LOW_MEMORY) {
            opt.inPreferredConfig = Config.RGB_565;
        } else {
            opt.inPreferredConfig = Config.ARGB_8888;
        }
        opt.inDither = false;
        opt.inPurgeable = true;
        return opt;
    }

    /**
     * Checked exception that decodeFileWithSampleSize raises in place of OutOfMemoryError. Its
     * message records the sample size that failed.
     */
    public static class ImageUtilOutOfMemoryException extends Exception {
        private static final long serialVersionUID = 1;

        public ImageUtilOutOfMemoryException(String msg) {
            super(msg);
        }
    }
}
