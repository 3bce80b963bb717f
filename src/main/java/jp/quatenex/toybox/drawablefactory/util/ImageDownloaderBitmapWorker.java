/*
 * Supplies bitmaps for a request key by running downloaders from an ImageDownloaderFactory, after
 * an optional KeyTranslator rewrites the key. getBitmapSize and getBitmap share one retry loop. It
 * builds a downloader (through the listener if one is set) and records it in downloaders so cancel
 * can reach it from another thread. It then downloads and drops the record in finally. A failed
 * attempt asks onRetry for a new key, and null ends the loop with that failure. With
 * useDefaultSize set, sizes and bitmaps come from a shared 1x1 placeholder.
 */
package jp.quatenex.toybox.drawablefactory.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.drawablefactory.RequestBitmapWorker;
import jp.quatenex.toybox.imagedownloader.ImageDownloader;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;

public class ImageDownloaderBitmapWorker<P> implements RequestBitmapWorker {

    OnCreateDownloaderListener<P> createDownloaderListener;

    OnRetryListener retryListener;

    final KeyTranslator keyTranslator;

    /**
     * Lazily created 1x1 placeholders, built on first use and then reused.
     */
    Size defaultSize;
    Bitmap defaultBitmap;

    final boolean useDefaultSize;

    /**
     * Pixel budget for the sampled image; the shorter constructors use 4,000,000.
     */
    final long maxPixels;

    final ImageDownloaderFactory<P> factory;

    /**
     * In-flight downloaders keyed by translated request key, held in a concurrent map so cancel on
     * another thread can look one up. Two requests under the same key share one entry, and the
     * later put replaces the earlier.
     */
    final Map<String, ImageDownloader<P>> downloaders = new ConcurrentHashMap<String, ImageDownloader<P>>();

    public ImageDownloaderBitmapWorker(ImageDownloaderFactory<P> _factory) {
        this(_factory, false, 4000000, null);
    }

    public ImageDownloaderBitmapWorker(ImageDownloaderFactory<P> _factory, long maxPixels) {
        this(_factory, false, maxPixels, null);
    }

    public ImageDownloaderBitmapWorker(ImageDownloaderFactory<P> _factory, boolean useDefaultSize) {
        this(_factory, useDefaultSize, 4000000, null);
    }

    public ImageDownloaderBitmapWorker(ImageDownloaderFactory<P> _factory, KeyTranslator keyTrans) {
        this(_factory, false, 4000000, keyTrans);
    }

    /**
     * A null keyTrans leaves request keys unchanged.
     */
    public ImageDownloaderBitmapWorker(ImageDownloaderFactory<P> _factory, boolean _useDefaultSize, long _maxPixels, KeyTranslator keyTrans) {
        factory = _factory;
        useDefaultSize = _useDefaultSize;
        maxPixels = _maxPixels;
        keyTranslator = keyTrans;
    }

    @Override
    public Size getBitmapSize(Context context, String requestKey, Object params, Options opts) throws Exception {
        String realRequestKey = requestKey;
        int attempt = 0;
        while (true) {
            String nextRequestKey;
            try {
                if (keyTranslator != null) {
                    // A key returned by onRetry passes through the translator on the next pass, so
                    // every key is translated before use.
                    realRequestKey = keyTranslator.translateKey(realRequestKey);
                }

                final ImageDownloader<P> downloader = onCreateDownloader(factory, realRequestKey, (P) params, opts);
                downloaders.put(realRequestKey, downloader);
                downloader.download();
                break;

            } catch (Exception e) {
                // Thread.interrupted() clears the interrupt flag. Failures that end the loop are
                // rethrown, as in getBitmap.
                if (e instanceof CancelException || Thread.interrupted()) {
                    throw e;
                }
                // onRetry receives the caller's untranslated key and an attempt count that is 1 on
                // the first retry.
                nextRequestKey = onRetry(++attempt, e, requestKey, params);
                if (nextRequestKey == null) {
                    throw e;
                }
            } finally {
                // Runs on success and on failure alike, so only downloads still running stay
                // reachable by cancel.
                downloaders.remove(realRequestKey);
            }
            realRequestKey = nextRequestKey;
        }

        Size size;
        // Even with useDefaultSize the download above has already run; only the reported size
        // becomes 1x1.
        if (useDefaultSize) {
            size = getDefaultSize();
        } else {
            // The sample size comes from the dimensions left in opts after the download. Example:
            // 4000x3000 with maxPixels 4,000,000 gives ceil(sqrt(3)) = 2 and a size of 2000x1500.
            opts.inSampleSize = computeSampleSize(opts.outWidth, opts.outHeight, maxPixels);
            size = new Size(opts.outWidth/opts.inSampleSize, opts.outHeight/opts.inSampleSize);
        }

        return size;
    }

    @Override
    public Bitmap getBitmap(Context context, String requestKey, Object params, Options opts,
            Bitmap existingBitmap) throws Exception {
        // With useDefaultSize no download is made, and the shared placeholder bitmap is returned.
        if (!useDefaultSize) {
            String realRequestKey = requestKey;
            int attempt = 0;
            while (true) {
                String nextRequestKey;
                try {
                    if (keyTranslator != null) {
                        realRequestKey = keyTranslator.translateKey(realRequestKey);
                    }

                    final ImageDownloader<P> downloader = onCreateDownloader(factory, realRequestKey, (P) params, opts);
                    downloaders.put(realRequestKey, downloader);
                    // The finally block below still removes the map entry after this return.
                    return downloader.download();

                } catch (Exception e) {
                    /*
                     * キャンセルされた場合はリトライしない．
                     */
                    if (e instanceof CancelException) {
                        // As in getBitmapSize, every failure that ends the loop is rethrown here.
                        throw e;
                    }
                    /*
                     * スレッドの割り込みが発生した場合はリトライしない．
                     */
                    if (Thread.interrupted()) {
                        throw e;
                    }
                    nextRequestKey = onRetry(++attempt, e, requestKey, params);
                    if (nextRequestKey == null) {
                        throw e;
                    }
                } finally {
                    downloaders.remove(realRequestKey);
                }
                realRequestKey = nextRequestKey;
            }
        }

        return getDefaultBitmap();
    }

    @Override
    public void cancel(Context context, String requestKey, Object params) {
        // Translated the same way as in the loaders, so the lookup matches the key they stored.
        if (keyTranslator != null) {
            requestKey = keyTranslator.translateKey(requestKey);
        }

        // The entry is removed before cancelling, so a second cancel for the same key finds
        // nothing and does nothing.
        final ImageDownloader<?> downloader = downloaders.remove(requestKey);

        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * A set listener replaces the factory call entirely.
     */
    public ImageDownloader<P> onCreateDownloader(ImageDownloaderFactory<P> factory, String requestKey, P param, Options opt) {
        if (createDownloaderListener != null) {
            return createDownloaderListener.onCreateDownloader(factory, requestKey, param, opt);
        }
        return factory.newDownloader(requestKey, param, opt);
    }

    public void setOnCreateDownloaderListener(OnCreateDownloaderListener<P> listener) {
        createDownloaderListener = listener;
    }

    /**
     * Without a listener this returns null, so any failure is rethrown without a retry.
     */
    public String onRetry(int retryCount, Exception e, String requestKey, Object param) {
        if (retryListener != null) {
            return retryListener.onRetry(retryCount, e, requestKey, param);
        }
        return null;
    }

    public void setOnRetryListener(OnRetryListener l) {
        retryListener = l;
    }

    public ImageDownloaderFactory<P> getImageDownloaderFactory() {
        return factory;
    }

    static int computeSampleSize(int width, int height, long maxPixel) {
        // Non-positive dimensions give 1, which also keeps the division in getBitmapSize from
        // dividing by zero. Example: 1000x1000 with 4,000,000 gives ceil(sqrt(0.25)) = 1, so small
        // images are not scaled down.
        if (width > 0 && height > 0) {
            return (int) Math.ceil(Math.sqrt((double) (width * height) / (double) maxPixel));
        }
        return 1;
    }

    final Size getDefaultSize() {
        if (defaultSize == null) {
            defaultSize = new Size(1, 1);
        }
        return defaultSize;
    }

    final Bitmap getDefaultBitmap() {
        if (defaultBitmap == null) {
            // RGB_565 keeps the placeholder at two bytes per pixel.
            defaultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }
        return defaultBitmap;
    }

    public interface OnCreateDownloaderListener<P> {
        ImageDownloader<P> onCreateDownloader(ImageDownloaderFactory<P> factory, String requestKey, P param, Options opt);
    }

    public interface KeyTranslator {
        String translateKey(String src);
    }

    public interface OnRetryListener {
        /**
         * 読み込みに失敗した場合にリトライをするか決定するためのメソッド です．</br>
         * null を返した場合はリトライしません．</br>
         * キャンセルやスレッドの割り込みが発生した場合は呼ばれません．
         * @param retryCount リトライの回数
         * @param e リトライの発生原因となったExeption
         * @param requestKey
         * @param param
         * @return 次のリクエストを行うキー/リトライポリシーに従いリクエストを行う場合は非null
         */
        String onRetry(int retryCount, Exception e, String requestKey, Object param);
    }

}
