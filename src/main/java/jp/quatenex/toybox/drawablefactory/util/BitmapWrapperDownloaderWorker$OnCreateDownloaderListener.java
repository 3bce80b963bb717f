package jp.quatenex.toybox.drawablefactory.util;

import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloader;
import jp.quatenex.toybox.imagedownloader.bitmapwrapper.BitmapWrapperDownloaderFactory;

/**
 * Lets the user of a {@link BitmapWrapperDownloaderWorker} make the downloader for each request
 * (e.g. to attach an observer).
 */
public interface BitmapWrapperDownloaderWorker$OnCreateDownloaderListener<P> {

    BitmapWrapperDownloader<P> onCreateDownloader(BitmapWrapperDownloaderFactory<P> factory, String requestKey, P param, BitmapOptions options);
}
