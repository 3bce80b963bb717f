/*
 * Makes each image downloader through the given factory, keeping its request key, parameter and
 * bitmap options but attaching the observer that the drawable factory holds for that key.
 */
package unnamed;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;

import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.util.BitmapWrapperDownloaderWorker$OnCreateDownloaderListener;
import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloader;
import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloaderFactory;

/**
 * Makes each big-image downloader with the download observer registered for its URL, so the
 * caller of LecImageDrawableFactory.setImage hears the download progress.
 */
public final class DrawableFactoryDownloaderListener implements BitmapWrapperDownloaderWorker$OnCreateDownloaderListener<Object> {

    final LecImageDrawableFactory drawableFactory;

    public DrawableFactoryDownloaderListener(LecImageDrawableFactory drawableFactory) {
        this.drawableFactory = drawableFactory;
    }

    @Override
    public final BitmapWrapperDownloader<Object> onCreateDownloader(BitmapWrapperDownloaderFactory<Object> factory, String requestKey, Object param, BitmapOptions options) {
        // The observer is looked up again on every call, so the downloader reports to whichever
        // observer is registered under this request key when the downloader is made.
        return factory.newDownloader(requestKey, param, drawableFactory.getDownloadObserver(requestKey), options);
    }
}
