/*
 * Applies pixel filters to ARGB_8888 bitmaps and returns new bitmaps. Every filter entry point
 * builds an int parameter array and calls applyFilter, which copies the bitmap's pixels into two
 * int arrays, hands them with the size and row stride to the filter chosen by the FilterLibType,
 * and wraps the destination array in a new Bitmap. doFilterWithHolder chains either auto
 * level/white balance or a named filter with an optional brightness/contrast/saturation pass, and
 * recycles each intermediate bitmap it made while leaving the caller's input alone. The public
 * filter methods log timing in finally blocks, so the timing is still reported when a filter
 * throws. doHorizontalFlip mirrors by drawing through a matrix rather than running a pixel filter.
 */
package jp.quatenex.gallery.android.deco.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.image.HandyProfiler;
import jp.quatenex.gallery.android.image.ImageLogger;

public class HandyFilterImpl {
    /**
     * Copies the whole bitmap into a row-major array with one int per pixel, using the width as
     * the array stride.
     */
    private static int[] readPixels(Bitmap bitmap) {
        int[] baseBitmap = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(baseBitmap, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        return baseBitmap;
    }

    /**
     * Uses the holder's current random parameters rather than the filter type's defaults, and
     * builds the URI text only when that log level is enabled.
     */
    public Bitmap doFilterWithParam(Bitmap bitmap, FilterTypeHolder holder) {
        HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);
        try {
            if (ImageLogger.canDebug()) {
                String oriImgUri = FilterHelper.getURIFromResource(bitmap, holder.filterType);
                ImageLogger.debug("doFilterWithParam BEGIN " + oriImgUri);
            }

            int filterType = holder.filterType.typeId;
            FilterLibType filterLibType = holder.filterType.filterLib;

            // applyFilter reads indexes 0 to 2 of this array, so the builder must produce at least
            // three values or the call throws.
            int[] param = new FilterParamBuilder(filterType, holder.getCurRandomParam()).build();
            return applyFilter(bitmap, filterType, param, filterLibType);
        } finally {
            if (ImageLogger.canInfo()) {
                String oriImgUri = FilterHelper.getURIFromResource(bitmap, holder.filterType);
                profiler.tockWithInfo("doFilterWithParam END " + oriImgUri);
            }
        }
    }

    public Bitmap doFilter(Bitmap bitmap, FilterType filterType) {
        HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);

        try {
            return applyFilter(bitmap, filterType.typeId, new FilterParamBuilder(filterType.typeId).build(),
                    filterType.filterLib);
        } finally {
            if (ImageLogger.canInfo()) {
                profiler.tockWithInfo("doFilter " + filterType);
            }
        }
    }

    private static Bitmap applyFilterType(Bitmap bitmap, int filterType) {
        int[] param = new FilterParamBuilder(filterType).build();
        return applyFilter(bitmap, filterType, param, FilterLibType.DEFAULT_FILTER);
    }

    /**
     * Bitmap must be non-null and ARGB_8888; AssertException enforces both before any pixels are
     * read.
     */
    private static Bitmap applyFilter(Bitmap bitmap, int transType, int[] transParam, FilterLibType filterLibType) {
        AssertException.assertNotNull(bitmap);
        AssertException.assertTrue(bitmap.getConfig() == Bitmap.Config.ARGB_8888);
        
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Row stride in bytes, passed as both source and destination stride. At 4 bytes per
        // ARGB_8888 pixel, a 100-pixel row is at least 400 bytes.
        final int stride = bitmap.getRowBytes();
        // destination buffer starts as a copy of the source pixels
        int[] baseBitmap = readPixels(bitmap);
        // A second, separate copy lets the filter read from srcBitmap while writing into
        // baseBitmap without overwriting the pixels it still needs.
        int[] srcBitmap = readPixels(bitmap);

        int result = filterLibType.getNewFilter().filterSafely(transType, srcBitmap,
                baseBitmap, width, height, stride, stride, transParam[0], transParam[1],
                transParam[2]);

        // A nonzero code is only logged, and a bitmap is still built from baseBitmap, which may
        // then be partly filtered or an unchanged copy.
        if (result != 0) {
            ImageLogger.error("Error in Filter : " + result);
        }

        // Always a new bitmap, so the input is untouched and the caller must recycle both.
        return Bitmap.createBitmap(baseBitmap, bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    public Bitmap adjustBCS(Bitmap bitmap, int brightness, int contrast, int saturation) {
        HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);
        try {
            // 27: brightness/contrast/saturation filter
            return applyFilter(bitmap, 27, new int[] { brightness, contrast,
                    saturation }, FilterLibType.DEFAULT_FILTER);
        } finally {
            if (ImageLogger.canInfo()) {
                profiler.tockWithInfo(String.format("adjustBCS (%d, %d, %d)", brightness, contrast,
                        saturation));
            }
        }
    }

    public Bitmap adjustBHST(Bitmap bitmap, int brightness, int contrast, int saturation, int alpha) {
        HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);
        try {
            // 46: BHST filter
            Bitmap result = applyFilter(bitmap, 46, new int[] { brightness, contrast, saturation }, FilterLibType.DEFAULT_FILTER);
            // 255 is fully opaque, so the extra drawing pass is skipped.
            if (alpha != 255) {
                // Draws the filtered result onto a fresh transparent bitmap with the paint's
                // alpha, which scales every pixel's opacity. For example, alpha 128 gives about
                // half opacity. The intermediate result is then recycled.
                Bitmap transBmp = Bitmap.createBitmap(result.getWidth(), result.getHeight(), result.getConfig());
                Canvas canvas = new Canvas(transBmp);
                Paint paint = new Paint();

                paint.setAlpha(alpha);
                canvas.drawBitmap(result, 0, 0, paint);

                result.recycle();
                result = transBmp;
            }
            return result;
        } finally {
            if (ImageLogger.canInfo()) {
                profiler.tockWithInfo(String.format("adjustBHST (%d, %d, %d)", brightness, contrast, saturation));
            }
        }
    }

    /**
     * With both flags false, returns the original object itself, so callers must compare by
     * identity before recycling.
     */
    public Bitmap doAutoFilter(Bitmap original, boolean autoLevel, boolean autoWB) {
        HandyProfiler profiler = new HandyProfiler(ImageLogger.LOG);
        try {
            Bitmap result = null;

            // 28: auto level filter, 29: auto white balance filter
            if (autoLevel && autoWB) {
                // When both flags are set, the level pass runs first and white balance runs on its
                // output; the in-between bitmap is recycled after the second pass.
                Bitmap darkRemovedImg = applyFilterType(original, 28);
                result = applyFilterType(darkRemovedImg, 29);
                darkRemovedImg.recycle();
            } else if (autoLevel) {
                result = applyFilterType(original, 28);
            } else if (autoWB) {
                result = applyFilterType(original, 29);
            } else {
                result = original;
            }

            return result;
        } finally {
            if (ImageLogger.canInfo()) {
                profiler.tockWithInfo("doAutoFilter " + FilterHelper.getURI(autoLevel, autoWB));
            }
        }
    }

    public Bitmap doFilterWithHolder(Bitmap bitmap, FilterTypeHolder holder) {
        Bitmap result = bitmap;
        if (holder.isOriginal()) {
            if (holder.hasAutoAdjust()) {
                result = doAutoFilter(bitmap, holder.autoLevel, holder.autoWB);
            }
            if (holder.hasBcsAdjust()) {
                Bitmap bcsBitmap = adjustBCS(result, holder.brightness, holder.contrast, holder.saturation);
                // With no auto adjust, result is still the caller's bitmap, so it is recycled only
                // when it is a bitmap made here.
                if (result != bitmap) {
                    result.recycle();
                }
                result = bcsBitmap;
            }
        } else {
            result = doFilterWithParam(bitmap, holder);
            if (holder.hasBcsAdjust()) {
                Bitmap bcsBitmap = adjustBCS(result, holder.brightness, holder.contrast, holder.saturation);
                // This result always comes from applyFilter as a new bitmap, so recycling it
                // cannot touch the caller's input.
                result.recycle();
                result = bcsBitmap;
            }
        }
        return result;
    }

    public Bitmap doHorizontalFlip(Bitmap bitmap) {
        // Output is always ARGB_8888, whatever the input's config.
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(flippedBitmap);
        Matrix reverseMatrix = new Matrix();
        // Scales x by -1 around the horizontal midpoint; y is unscaled, so the vertical pivot has
        // no effect.
        reverseMatrix.preScale(-1f, 1f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, reverseMatrix, null);
        return flippedBitmap;
    }
}
