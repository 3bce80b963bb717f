/*
 * Bitmap steps for filtering: scaling to a pixel cap, applying a HandyFilterImpl filter, and
 * rotating, plus helpers for copying and saving files. Each bitmap step takes ownership of its
 * input: when the result is a different object, the input is recycled, so callers must keep only
 * the returned bitmap. downloadFile and fileCopy move bytes from a content URI or a path into a
 * file. saveBitmapToFile writes a JPEG to a timestamped path from getTempPath, then recycles the
 * bitmap.
 */
package jp.quatenex.gallery.android.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.deco.filter.HandyFilterImpl;
import jp.quatenex.line.android.common.lib.util.ClassPathUtils;
import jp.quatenex.line.android.common.lib.util.ImageUtil;
import jp.quatenex.line.android.common.lib.util.MemoryStrategy;

public class FilterUtils {
    /**
     * This cap and the 800 below are passed to getSuitableImageSize; 800 applies only to filtered
     * bitmaps on devices that MemoryStrategy reports as low memory.
     */
    public static final int HIGH_MEM_MAX_PICXEL = 1280;
    public static final int LOW_MEM_FILTERED_MAX_PICXEL = 800;

    public static Bitmap scaleDownBitmap(Bitmap originalBitmap) {
        return getScaleDownBitmap(originalBitmap, HIGH_MEM_MAX_PICXEL);
    }

    public static Bitmap scaleDownFilterdBitmap(Bitmap originalBitmap) {
        int maxPixel = MemoryStrategy.isLowMemoryDevice() ? LOW_MEM_FILTERED_MAX_PICXEL : HIGH_MEM_MAX_PICXEL;
        return getScaleDownBitmap(originalBitmap, maxPixel);
    }

    public static Bitmap getScaleDownBitmap(Bitmap originalBitmap, int maxPixel) {
        // ret[0] is used as the target width and ret[1] as the height.
        int[] ret = ImageUtil.getSuitableImageSize(originalBitmap.getWidth(), originalBitmap.getHeight(), maxPixel);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, ret[0], ret[1], false);
        // createScaledBitmap can hand back the same object when no scaling is needed; recycling it
        // then would destroy the result, hence the check.
        if (!originalBitmap.equals(resizedBitmap)) {
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
        }
        return resizedBitmap;

    }

    public static Bitmap doFilter(Bitmap originalBitmap, FilterType filterType) {

        // The copy is ARGB_8888 and immutable, so the filter always receives ARGB_8888 pixels
        // whatever the input's config.
        Bitmap orgBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (!originalBitmap.equals(orgBitmap)) {
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
        }

        HandyFilterImpl filter = new HandyFilterImpl();
        Bitmap newBitmap = filter.doFilter(orgBitmap, filterType);
        // The intermediate copy is recycled too, so only newBitmap survives.
        if (!orgBitmap.equals(newBitmap)) {
            if (!orgBitmap.isRecycled()) {
                orgBitmap.recycle();
            }
        }

        return newBitmap;
    }

    public static Bitmap rotateBitmap(Bitmap originalBitmap, int angle) {

        Bitmap rotatedBitmap = ImageUtil.rotate(originalBitmap, angle);
        if (!originalBitmap.equals(rotatedBitmap)) {
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
        }

        return rotatedBitmap;
    }

    public static void fileCopy(String srcFilePath, String destFilePath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel ifc = null;
        FileChannel ofc = null;
        try {
            fis = new FileInputStream(srcFilePath);
            fos = new FileOutputStream(destFilePath);
            ifc = fis.getChannel();
            ofc = fos.getChannel();
            // Copies from position 0 for the source's full size; errors are only printed, so the
            // caller cannot tell a failed copy from a finished one.
            ifc.transferTo(0, ifc.size(), ofc);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Channels are closed before their streams, and each only if it was opened.
            if (ofc != null) ClassPathUtils.closeQuietly(ofc);
            if (ifc != null) ClassPathUtils.closeQuietly(ifc);
            if (fos != null) ClassPathUtils.closeQuietly(fos);
            if (fis != null) ClassPathUtils.closeQuietly(fis);
        }
    }

    /**
     * 16 KiB, that is, 16384 bytes per read in copy.
     */
    public static final int COPY_BUFFER_SIZE = 1024 * 16;

    /**
     * Download file from uri
     */
    public static String downloadFile(ContentResolver contentResolver, final String uriString, final File destFile) {
        InputStream is = null;
        OutputStream os = null;
        File copiedFile = destFile;
        try {
            is = contentResolver.openInputStream(Uri.parse(uriString));
            // An existing destination is removed so that the copy starts from an empty file.
            if (copiedFile.exists()) {
                copiedFile.delete();
            }
            destFile.createNewFile();
            os = new FileOutputStream(copiedFile);
            copy(is, os);
        } catch (Exception e) {
            // On any failure, including an unopenable URI, the partial file is deleted and null is
            // returned instead of a path.
            if (copiedFile != null && copiedFile.exists()) {
                copiedFile.delete();
            }
            copiedFile = null;
        } finally {
            // copy has already closed both streams; closing a Closeable a second time has no
            // effect.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return copiedFile != null ? copiedFile.getAbsolutePath() : null;
    }

    public static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[COPY_BUFFER_SIZE];
        int len;

        try {
            while (-1 != (len = is.read(buf))) {
                // Zero-length reads are skipped; only -1 ends the loop.
                if (0 < len) {
                    os.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // Both streams are closed whether or not the copy succeeded, so callers give up both
            // of them.
            try {
                is.close();
            } catch (Exception e) {
            }
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }

    public static Uri saveBitmapToFile(String tmpFileDir, Bitmap bitmap) {

        Uri uri = null;
        String filterFilePath = getTempPath(tmpFileDir, "");
        try {
            // Saves as a quality-100 JPEG; the Uri is set only if saving did not throw.
            ImageUtil.saveBitmapToDisk(bitmap, Bitmap.CompressFormat.JPEG, 100, filterFilePath);
            if (!StringUtils.isEmpty(filterFilePath)) {
                uri = Uri.fromFile(new File(filterFilePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bitmap is recycled in every case, failure included, so the caller must not use it
        // afterwards.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return uri;
    }

    public static String getTempPath(String srcPath, String suffix) {
        StringBuilder temp = new StringBuilder();
        // For example, srcPath "/t" and suffix ".jpg" give "/t/tmp_<millis>.jpg"; two calls in the
        // same millisecond with the same arguments give the same path.
        temp.append(srcPath).append("/tmp_").append(System.currentTimeMillis()).append(suffix);

        return temp.toString();
    }
}
