/*
 * Static bitmap helpers that convert to 32-bit ARGB, split a PNG into colour and alpha images or
 * join them back, scale in halving steps, crop transparent borders and rotate. Most helpers create
 * a new ARGB_8888 bitmap and draw onto it through a Canvas with density scaling turned off, often
 * with a ColorMatrix filter. Several helpers recycle their inputs, so callers must not touch a
 * source bitmap after passing it in unless the method returned that same object.
 */
package jp.quatenex.gallery.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.line.android.common.lib.util.StopWatch;

/**
 * 기본적인 이미지 유틸들..
 */
public class ImageUtils {


    /**
     * OOM보호를 위해서 32비트로 변환 및 copy이므로 자제 해주세요...
     */
    public static Bitmap get32bitBitmap(Bitmap source, boolean recycle) {
        AssertException.assertNotNull(source);

        Bitmap result;
        // An ARGB_8888 source is returned as is and never recycled. Any other config is drawn into
        // a new ARGB_8888 copy, and the source is recycled only when asked.
        if (Bitmap.Config.ARGB_8888.equals(source.getConfig())) {
            result = source;
        } else {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, 0f, 0f, null);

            if (recycle) {
                source.recycle();
            }
        }

        return result;
    }

    public static Bitmap get32bitBitmap(Bitmap source) {
        return get32bitBitmap(source, true);
    }
    
    public static SafeBitmap get32bitSafeBitmap(SafeBitmap source) {
        if (source == null) return null;
        Bitmap bitmap = source.getBitmap();
        if (bitmap == null) return null;
        
        // The one-argument overload recycles the bitmap when it converts. The SafeBitmap wrapper
        // is then force-released and replaced by a new one carrying the same uri.
        Bitmap converted = get32bitBitmap(bitmap);
        if (converted == bitmap) {
            return source;
        } else {
            source.forceToRelease();
            return new SafeBitmap(converted, source.uri);
        }
    }




    /**
     * PNG 이미지에서 alpha 채널만 추출해서  Grayscale 이미지로 만들어 반환.
     */
    public static Bitmap getGrayBitmapFromAlpha(Bitmap image) {
        AssertException.assertNotNull(image);

        Bitmap bitmap = null;
        // A null config is accepted alongside ARGB_8888. Any other config logs a warning and
        // yields null.
        if (image.getConfig() != null && image.getConfig() != Bitmap.Config.ARGB_8888) {
            ImageLogger.warn("invalid format : " + image.getConfig());
        } else {
            bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);

            Paint paint = new Paint();

            // Each colour-matrix row builds one output channel (R, G, B, A) from the source R, G,
            // B, A plus an offset. Here red, green and blue each take the source alpha and alpha
            // is fixed at 255, giving an opaque gray image whose brightness is the original
            // transparency.
            float[] matrix = new float[] {
                    0.0f, 0.0f, 0.0f, 1.0f, 0, 
                    0.0f, 0.0f, 0.0f, 1.0f, 0,
                    0.0f, 0.0f, 0.0f, 1.0f, 0,
                    0, 0, 0, 0, 255};

            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(colorFilter);

            Canvas canvas = new Canvas(bitmap);
            // disable to scale view bitmap in canvas.
            // because skinned bitmap is scaled. 
            canvas.setDensity(Bitmap.DENSITY_NONE);

            canvas.drawBitmap(image, 0, 0, paint);
        }
        return bitmap;
    }

    /**
     * PNG 이미지에서 sk color format 으로 변경하여 반환.
     */
    public static Bitmap getColorImageBitmapFromPNGImage(Bitmap image) {
        AssertException.assertNotNull(image);

        Bitmap bitmap = null;
        if (image.getConfig() != null && image.getConfig() != Bitmap.Config.ARGB_8888) {
            ImageLogger.warn("invalid format : " + image.getConfig());
        } else {
            bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);

            Paint paint = new Paint();

            // Red, green and blue are copied unchanged and alpha is fixed at 255, so the result is
            // the colour data made fully opaque.
            float[] matrix = new float[] {
                    1.0f, 0.0f, 0.0f, 0.0f, 0, 
                    0.0f, 1.0f, 0.0f, 0.0f, 0,
                    0.0f, 0.0f, 1.0f, 0.0f, 0,
                    0, 0, 0, 0, 255};

            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(colorFilter);

            Canvas canvas = new Canvas(bitmap);
            // disable to scale view bitmap in canvas.
            // because skinned bitmap is scaled. 
            canvas.setDensity(Bitmap.DENSITY_NONE);

            canvas.drawBitmap(image, 0, 0, paint);
        }
        return bitmap;
    }


    /**
     * RGB와 alpha 채널용 이미지 2개로 하나의 비트맵으로 조합해서 반환.
     */
    public static Bitmap getBitmapFromImageAndAlpha(Bitmap image, Bitmap grayScale) {
        StopWatch sw = new StopWatch();
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(bitmap);
        // disable to scale view bitmap in canvas.
        // because skinned bitmap is scaled. 
        canvas.setDensity(Bitmap.DENSITY_NONE);
        
        canvas.drawBitmap(image, 0, 0, null);

        Paint paint = new Paint();

        // The filtered grayScale draw has zero RGB and keeps its own alpha. DST_IN then keeps the
        // already drawn image scaled by that alpha. Neither input is null-checked or recycled
        // here.
        float[] matrix = new float[] {
                0.0f, 0.0f, 0.0f, 0.0f, 0, 
                0.0f, 0.0f, 0.0f, 0.0f, 0,
                0.0f, 0.0f, 0.0f, 0.0f, 0,
                0, 0, 0, 1.0f, 0};

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(colorFilter);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(grayScale, 0, 0, paint);
        if (ImageLogger.canInfo()) {
            ImageLogger.info("getBitmapFromImageAndAlpha "  + sw.stop().getElapsedTimeMillis());
        }

        return bitmap;
    }
    
    public static Bitmap getBitmapFrom2Bitmap(Bitmap rgb, Bitmap alpha) {
        AssertException.assertNotNull(rgb);
        AssertException.assertNotNull(alpha);

        Bitmap bitmap = Bitmap.createBitmap(rgb.getWidth(), rgb.getHeight(), Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(bitmap);
        // disable to scale view bitmap in canvas.
        // because skinned bitmap is scaled.
        canvas.setDensity(Bitmap.DENSITY_NONE);
        
        canvas.drawBitmap(rgb, 0, 0, null);
        // rgb is recycled right after it is drawn, and alpha is recycled after its draw below.
        // Both inputs are unusable once this returns.
        rgb.recycle();
        Paint paint = new Paint();

        // Output alpha is taken from the red channel of the alpha bitmap. Through DST_IN, each
        // result pixel keeps the rgb pixel with its alpha multiplied by red/255, so red 128 over
        // an opaque pixel gives about half opacity.
        float[] matrix = new float[] {
                0.0f, 0.0f, 0.0f, 0.0f, 0, 
                0.0f, 0.0f, 0.0f, 0.0f, 0,
                0.0f, 0.0f, 0.0f, 0.0f, 0,
                1.0f, 0, 0, 0, 0};

        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(colorFilter);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(alpha, 0, 0, paint);
        alpha.recycle();
        return bitmap;
    }

    public static String getBitmapToString(Bitmap bitmap) {
        return bitmap == null ? "null bitmap" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }
    
    
    /**
     * 화면 픽셀에 최적화된 bitmap을 얻을 수 있게 한다.
     */
    public static Bitmap scaleGracefully(Bitmap originalBitmap, float scale, boolean recycleSource) {
        
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("scaleGracefully (%s, %f, %s)", getBitmapToString(originalBitmap), scale, recycleSource));
        }
        if (scale == 1.0f) return originalBitmap;
        
        Bitmap target = originalBitmap;
        float targetScale = scale;
        // Shrinks in steps of at most one half before the final resize, recycling every
        // intermediate bitmap. Example: scale 0.2 halves to 0.4, halves again to 0.8, then applies
        // 0.8 (0.5 × 0.5 × 0.8 = 0.2). Scales of 0.5 or more, including upscaling, go straight to
        // a single resize.
        while (targetScale < 0.5f) {
            Bitmap scaled = scaleBitmap(target, 0.5f);
            if (target != originalBitmap) {
                target.recycle();
            }
            target = scaled;
            targetScale = targetScale / 0.5f;
        }
        
        Bitmap converted = scaleBitmap(target, targetScale);
        // The comparisons against converted keep a bitmap that is also the returned result from
        // being recycled.
        if (target != originalBitmap && target != converted) {
            target.recycle();
        }
        
        if (recycleSource && originalBitmap != converted) {
            originalBitmap.recycle();
        }
        return converted;
    }
    
    public static Bitmap scaleGracefully(Bitmap bitmap, int maxSize, boolean recycleSource) {
        // Fits the longer side to maxSize: 2000x1000 with maxSize 500 gives scale 0.25.
        float scale = (float)maxSize / (float)Math.max(bitmap.getWidth(), bitmap.getHeight());
        
        return scaleGracefully(bitmap, scale, recycleSource);
    }
    
    public static Bitmap scaleGracefully(String filePath, int size, boolean isMin) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. The bitmap
        // it returns is not used.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("step1@scaleGracefully  (%s, %d, %s)  = (%d, %d)", filePath, size, isMin, options.outWidth, options.outHeight));
        }
        // With isMin the shorter side is used, otherwise the longer one. Integer division gives
        // the sample size, which the decoder rounds down to a power of two; values below 1 behave
        // as 1. Example: 4000x3000, size 500, isMin gives 3000 / 500 = 6, decoded at 1/4 as
        // 1000x750.
        int largest = isMin ? Math.min(options.outHeight, options.outWidth) : Math.max(options.outHeight, options.outWidth);
        options.inSampleSize = largest / size;  // 결국 큰 값은 위에서 option.inSampleSize 로 줄인다.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }

        if (ImageLogger.canDebug()) {
            ImageLogger.debug("step2@scaleGracefully bitmap " + getBitmapToString(bitmap));
        }
        int originalSize = isMin ? Math.min(bitmap.getWidth(), bitmap.getHeight()): Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example: 500 / 750 ≈ 0.667 yields about 667x500. Math.min caps the scale
        // at 1 so the image is never enlarged, and the decoded bitmap is recycled if a new one is
        // made.
        float scale = Math.min(1, (float)size / (float)originalSize);
        
        return scaleGracefully(bitmap, scale, true);
    }
    
    /**
     * Defaults to fitting the shorter side to size.
     */
    public static Bitmap scaleGracefully(String filePath, int size) {
        return scaleGracefully(filePath, size, true);
    }
    

    /**
     * 비트맵을 리사이즈 한다. main thread에서 사용 할만 할까?
     */
    private static Bitmap scaleBitmap(Bitmap source, float scale) {
        // Each side is rounded and clamped to at least 1 pixel, so 3 px at scale 0.1 becomes 1
        // rather than 0. Filtering is turned on.
        return Bitmap.createScaledBitmap(source,
                Math.max(Math.round((float)source.getWidth() * scale), 1),
                Math.max(Math.round((float)source.getHeight() * scale), 1),
                true);
    }
    
    
    /**
     * image의 alpha를 판단해서 잘라냄.
     */
    public static Bitmap trimBitmap(Bitmap bitmap) {
        
        HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);
        int initialXBegin = 0;
        int initialXEnd = bitmap.getWidth() - 1;
        int initialYBegin = 0;
        int initialYEnd = bitmap.getHeight() - 1;
        
        int xBegin = initialXBegin;
        int xEnd = initialXEnd;
        int yBegin = initialYBegin;
        int yEnd = initialYEnd;
        

        // The whole bitmap is copied into one int array, indexed as y * width + x.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        /**
         * breaking matrix
         * 
         *   - xBegin  직전까지 초기화.
         *   - xEnd  직후 부터 끝까지 초기화. 
         *   - yBegin 직전까지 empty line 이었음.
         *   - yEnd 직후부터 끝까지 empty line.
         */
        for (xBegin = initialXBegin; xBegin < xEnd; xBegin++) {
            boolean breaking = false;
            for (int y = yBegin; y <= yEnd; y++) {
                int index = y * bitmap.getWidth() + xBegin;
                if (Color.alpha(pixels[index]) != 0) {
                    breaking = true;
                    break;
                }
            }
            if (breaking) {
                break;
            }
        }
        for (xEnd = initialXEnd; xEnd > xBegin; xEnd--) {
            boolean breaking = false;
            for (int y = yBegin; y <= yEnd; y++) {
                int index = y * bitmap.getWidth() + xEnd;
                if (Color.alpha(pixels[index]) != 0) {
                    breaking = true;
                    break;
                }
            }
            if (breaking) {
                break;
            }
        }
        for (yBegin = initialYBegin; yBegin < yEnd; yBegin++) {
            boolean breaking = false;
            for (int x = xBegin; x <= xEnd; x++) {
                int index = yBegin * bitmap.getWidth() + x;
                if (Color.alpha(pixels[index]) != 0) {
                    breaking = true;
                    break;
                }
            }
            if (breaking) {
                break;
            }
        }
        for (yEnd = initialYEnd; yEnd > yBegin; yEnd--) {
            boolean breaking = false;
            for (int x = xBegin; x <= xEnd; x++) {
                int index = yEnd * bitmap.getWidth() + x;
                if (Color.alpha(pixels[index]) != 0) {
                    breaking = true;
                    break;
                }
            }
            if (breaking) {
                break;
            }
        }

        // Example: a 10x10 bitmap with visible pixels only in columns 2 to 5 and rows 3 to 7 gives
        // a 4x5 crop at (2, 3).
        int width = xEnd - xBegin + 1;
        int height = yEnd - yBegin + 1;
        
        
        
        Bitmap trimedBitmap = Bitmap.createBitmap(bitmap, xBegin, yBegin, width, height);
        if (ImageLogger.canDebug()) {
            ImageLogger.debug("bitmap size : " + bitmap.getWidth() + "x" + bitmap.getHeight());
            ImageLogger.debug(
                    String.format("(xBegin, yBegin), (width, height), (trimedX, trimedY) = (%d, %d), (%d, %d), (%d, %d)",
                            xBegin, yBegin, width, height, bitmap.getWidth() - width, bitmap.getHeight() - height)
                    );
            profiler.tockWithDebug("ImageUtils.trimBitmap " + getBitmapToString(bitmap));
        }
        // The source is recycled only when a different bitmap was created, since a full-size crop
        // may return the same object.
        if (trimedBitmap != bitmap) {
            bitmap.recycle();
        }
        return trimedBitmap;
    }
    
    public static Bitmap rotate(Bitmap bm, int degree, boolean mustRecycleSource) {
        Bitmap result = bm;
        // Multiples of 360, negative ones included, return the input untouched. Otherwise the
        // bitmap rotates about its centre, and a 90-degree turn swaps width and height.
        if (degree % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, ((float)bm.getWidth()) / 2f, ((float)bm.getHeight()) / 2f);
            result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            if (mustRecycleSource && result != bm) {
                bm.recycle();
            }
        }
        return result;
    }
}
