package jp.quatenex.toybox.drawablefactory.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.File;

import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;

/**
 * An {@link ImageDownloaderBitmapWorker} whose images go through the file cache of the downloader
 * factory. With an {@link FileBitmapWorker$OnDecodeListener} set, the cache file is decoded by the
 * listener instead of the factory's decoder. A "file://" key names a local file, which is decoded
 * where it lies; nothing is downloaded for it.
 */
public class FileBitmapWorker<P> extends ImageDownloaderBitmapWorker<P> {

    private volatile FileBitmapWorker$OnDecodeListener decodeListener;

    public FileBitmapWorker(ImageDownloaderFactory<P> factory) {
        super(factory);
    }

    public FileBitmapWorker(ImageDownloaderFactory<P> factory, long maxPixels) {
        super(factory, maxPixels);
    }

    public void setOnDecodeListener(FileBitmapWorker$OnDecodeListener listener) {
        decodeListener = listener;
    }

    @Override
    public Size getBitmapSize(Context context, String requestKey, Object params, Options opts) throws Exception {
        if (!requestKey.startsWith("file://")) {
            return super.getBitmapSize(context, requestKey, params, opts);
        }
        BitmapFactory.decodeFile(requestKey.substring(7), opts);
        opts.inSampleSize = computeSampleSize(opts.outWidth, opts.outHeight, maxPixels);
        return new Size(opts.outWidth / opts.inSampleSize, opts.outHeight / opts.inSampleSize);
    }

    @Override
    public Bitmap getBitmap(Context context, String requestKey, Object params, Options opts, Bitmap existingBitmap) throws Exception {
        final FileBitmapWorker$OnDecodeListener listener = decodeListener;
        final boolean local = requestKey.startsWith("file://");
        if (listener == null && !local) {
            return super.getBitmap(context, requestKey, params, opts, existingBitmap);
        }

        final String path = local ? requestKey.substring(7) : factory.getCacheFilePath(requestKey, (P) params);
        if (!local && !new File(path).isFile()) {
            // Bring the file into the cache; only the bounds are decoded.
            final Options bounds = new Options();
            bounds.inJustDecodeBounds = true;
            getBitmapSize(context, requestKey, params, bounds);
        }
        if (Thread.interrupted()) {
            throw new InterruptedException("Cancelled. KEY: " + requestKey);
        }
        final Bitmap bitmap = listener != null ? listener.onDecode(requestKey, path, opts) : BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            throw new Exception("Cannot decode. KEY: " + requestKey);
        }
        return bitmap;
    }
}
