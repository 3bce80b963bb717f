/*
 * Decodes an image file in two passes. A bounds-only pass learns the size and MIME type and
 * rejects files that are not images or whose format bit is missing from inTargetDecoders. The
 * second pass decodes the pixels, with the caller's sampling, config and density settings copied
 * into fresh platform options. The caller's NOptions is both input and output: its out fields are
 * filled after the first pass and corrected to the real bitmap size after the second.
 */
package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes image files into {@link NBitmap}. The pixels are decoded by the platform decoder; the
 * options tell which formats this factory takes (inTargetDecoders) and carry the results
 * (outWidth, outHeight, outMimeType) back to the caller.
 */
public final class NBitmapFactory {

    public static final class NOptions {
        /**
         * One bit per format so they can be combined; DECODER_ALL is 0xF.
         */
        public static final int DECODER_JPEG = 0x1;
        public static final int DECODER_PNG = 0x2;
        public static final int DECODER_GIF = 0x4;
        public static final int DECODER_WEBP = 0x8;
        public static final int DECODER_ALL = DECODER_JPEG | DECODER_PNG | DECODER_GIF | DECODER_WEBP;

        public boolean inJustDecodeBounds;
        public int inSampleSize;
        public NBitmap.NConfig inPreferredConfig = NBitmap.NConfig.ARGB_8888;
        public boolean inDither;
        public int inDensity;
        public int inTargetDensity;
        public int inScreenDensity;
        public boolean inScaled = true;
        public int inTargetDecoders = DECODER_ALL;

        public int outWidth;
        public int outHeight;
        public String outMimeType;

        /**
         * Volatile because requestCancelDecode may be called from another thread. decodeFile reads
         * it once, after the bounds pass, so a pixel decode already running is not stopped.
         */
        public volatile boolean mCancel;

        public void requestCancelDecode() {
            mCancel = true;
        }
    }

    private NBitmapFactory() {
    }

    /**
     * Returns the decoded bitmap, or null when only the bounds were asked for.
     *
     * @throws IOException when the file is not an image of a format in inTargetDecoders, or the
     *         decode was cancelled
     */
    public static NBitmap decodeFile(final String path, NOptions opts) throws IOException {
        if (opts == null) {
            opts = new NOptions();
        }
        // Separate options so the caller's own inJustDecodeBounds and sampling do not affect this
        // probe. In this mode the platform returns no bitmap, only the out fields.
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }
        // Unknown MIME types map to 0 and so always fail. With inTargetDecoders = DECODER_JPEG |
        // DECODER_PNG (0x3), a GIF gives 0x4 & 0x3 = 0 and is rejected.
        if ((decoderOf(bounds.outMimeType) & opts.inTargetDecoders) == 0) {
            throw new IOException("Unsupported format: " + bounds.outMimeType);
        }
        opts.outWidth = bounds.outWidth;
        opts.outHeight = bounds.outHeight;
        opts.outMimeType = bounds.outMimeType;
        if (opts.inJustDecodeBounds) {
            return null;
        }
        if (opts.mCancel) {
            throw new IOException("Decode cancelled: " + path);
        }

        final BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = opts.inSampleSize;
        o.inPreferredConfig = (opts.inPreferredConfig == null ? NBitmap.NConfig.ARGB_8888 : opts.inPreferredConfig).toAndroidConfig();
        o.inDither = opts.inDither;
        o.inDensity = opts.inDensity;
        o.inTargetDensity = opts.inTargetDensity;
        o.inScreenDensity = opts.inScreenDensity;
        o.inScaled = opts.inScaled;
        final Bitmap bitmap = decode(path, o);
        if (bitmap == null) {
            throw new IOException("Decode failed: " + path);
        }
        // Overwrites the bounds: a 4000x3000 file with inSampleSize 4 ends as 1000x750.
        opts.outWidth = bitmap.getWidth();
        opts.outHeight = bitmap.getHeight();
        return new NBitmap(bitmap);
    }

    private static Bitmap decode(final String path, final BitmapFactory.Options o) throws IOException {
        // Each pass opens the file anew and closes it in finally, also when decoding throws.
        final InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }
    }

    private static int decoderOf(final String mimeType) {
        if ("image/jpeg".equals(mimeType)) {
            return NOptions.DECODER_JPEG;
        } else if ("image/png".equals(mimeType)) {
            return NOptions.DECODER_PNG;
        } else if ("image/gif".equals(mimeType)) {
            return NOptions.DECODER_GIF;
        } else if ("image/webp".equals(mimeType)) {
            return NOptions.DECODER_WEBP;
        }
        return 0;
    }
}
