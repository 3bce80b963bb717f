/*
 * Fetches images for the drawable factory by running one downloader per request, built by the
 * optional listener or else by the factory. Each downloader is kept in a concurrent map by request
 * key only while its download runs, so cancel, called from another thread, can reach it and stop
 * it. The size query downloads in bounds mode and then picks a sample size that keeps the image
 * within maxPixels.
 */
package jp.quatenex.toybox.drawablefactory.util;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;
import jp.quatenex.toybox.drawablefactory.RequestBitmapWrapperWorker;
import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloader;
import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloaderFactory;

/**
 * The {@link BitmapWrapper} counterpart of {@link ImageDownloaderBitmapWorker}: runs one
 * BitmapWrapperDownloader per request and keeps the running ones by key for cancel().
 */
public class BitmapWrapperDownloaderWorker<P> implements RequestBitmapWrapperWorker {

    final BitmapWrapperDownloaderFactory<P> factory;

    final long maxPixels;

    BitmapWrapperDownloaderWorker$OnCreateDownloaderListener<P> createDownloaderListener;

    final Map<String, BitmapWrapperDownloader<P>> downloaders = new ConcurrentHashMap<String, BitmapWrapperDownloader<P>>();

    public BitmapWrapperDownloaderWorker(BitmapWrapperDownloaderFactory<P> factory) {
        // Default pixel budget of 4,000,000, passed to the sample size computation.
        this(factory, 4000000);
    }

    public BitmapWrapperDownloaderWorker(BitmapWrapperDownloaderFactory<P> factory, long maxPixels) {
        this.factory = factory;
        this.maxPixels = maxPixels;
    }

    public void setOnCreateDownloaderListener(BitmapWrapperDownloaderWorker$OnCreateDownloaderListener<P> listener) {
        createDownloaderListener = listener;
    }

    /**
     * A registered listener replaces the factory call entirely, so it must build the downloader
     * itself; it receives the same factory to do so.
     */
    public BitmapWrapperDownloader<P> onCreateDownloader(BitmapWrapperDownloaderFactory<P> factory, String requestKey, P param, BitmapOptions opts) {
        if (createDownloaderListener != null) {
            return createDownloaderListener.onCreateDownloader(factory, requestKey, param, opts);
        }
        return factory.newDownloader(requestKey, param, opts);
    }

    @Override
    public Size getBitmapSize(Context context, String requestKey, Object params, BitmapOptions opts) throws Exception {
        // Downloads the file and reads only the bounds (opts.inJustDecodeBounds is set by the caller).
        download(requestKey, params, opts);
        opts.sync();
        opts.inSampleSize = ImageDownloaderBitmapWorker.computeSampleSize(opts.outWidth, opts.outHeight, maxPixels);
        // The reported size is what the sampled decode will give, by integer division: 4000x3000
        // with inSampleSize 2 reports 2000x1500.
        return new Size(opts.outWidth / opts.inSampleSize, opts.outHeight / opts.inSampleSize);
    }

    @Override
    public BitmapWrapper getBitmap(Context context, String requestKey, Object params, BitmapOptions opts) throws Exception {
        return download(requestKey, params, opts);
    }

    @Override
    public void cancel(Context context, String requestKey, Object params) {
        // Removing first means a second cancel for the same key does nothing. A key whose download
        // has already ended is no longer in the map and is ignored.
        final BitmapWrapperDownloader<P> downloader = downloaders.remove(requestKey);
        if (downloader != null) {
            downloader.cancel();
        }
    }

    private BitmapWrapper download(String requestKey, Object params, BitmapOptions opts) throws Exception {
        try {
            final BitmapWrapperDownloader<P> downloader = onCreateDownloader(factory, requestKey, (P) params, opts);
            // Registered before the download starts so that a cancel during the download finds it.
            // The finally removes it on success, failure or cancellation.
            downloaders.put(requestKey, downloader);
            return downloader.download();
        } finally {
            downloaders.remove(requestKey);
        }
    }
}
