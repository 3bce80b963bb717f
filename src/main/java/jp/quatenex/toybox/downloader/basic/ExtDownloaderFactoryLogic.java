/*
 * Holds an ExtDownloaderFactoryOption and turns it into what a factory needs: cache file manager,
 * decoder, file downloader, task manager and HTTP client wrapper. Each method is a thin step that
 * reads the option's flags or calls its hooks.
 */
package jp.quatenex.toybox.downloader.basic;

import jp.quatenex.toybox.common.net.HostnameKeptResolver;
import jp.quatenex.toybox.common.net.HttpClientWrapper;
import jp.quatenex.toybox.downloader.DownloadObserver;

public final class ExtDownloaderFactoryLogic<P, R> {

    public final ExtDownloaderFactoryOption<P, R> option;

    public ExtDownloaderFactoryLogic(final ExtDownloaderFactoryOption<P, R> option) {
        // Null is refused here, so every later method can dereference option.
        if (option == null) {
            throw new IllegalArgumentException("option is null.");
        }
        this.option = option;
    }

    public final HttpClientWrapper getHttpClientWrapper(final String url, final P params, final HttpClientWrapper wrapper) {
        return option.getHttpClientWrapper(url, params, wrapper);
    }

    public final CacheFileManager<P> newCacheFileManager(final String protocol) {
        // The flag is read once, when the manager is created; the GC variant checks it again in
        // each gc().
        if (option.useCacheFileGC) {
            return new ExtCacheFileManager<P>(protocol, option);
        } else {
            return new ExtCacheFileManagerWithNoGC<P>(protocol, option);
        }
    }

    public final Decoder<P, R> newDecoder() {
        return option.newDecoder();
    }

    /**
     * Sets the HTTP client and resolver before returning, so the caller gets a file downloader
     * ready to run.
     */
    public final FileDownloader<P> newFileDownloader(final String url, final P params, final DownloadObserver observer, final HttpClientWrapper httpClientWrapper, final HostnameKeptResolver resolver) {
        final ExtFileDownloader<P> fwd = new ExtFileDownloader<P>(url, params, observer, option);
        fwd.setHttpClientWrapper(httpClientWrapper);
        fwd.setHostnameKeptResolver(resolver);
        return fwd;
    }

    public final FileDownloadTaskManager<P> newFileDownloadTaskManager(final CacheFileManager<P> cacheFileManager, final FileDownloaderFactory<P> fileDownloaderFactory) {
        // useDirectStream becomes the task manager's constructor argument; the cache manager and
        // file downloader factory are set before it is returned.
        final BasicFileDownloadTaskManager<P> manger = new BasicFileDownloadTaskManager<P>(option.useDirectStream);
        manger.setCacheFileManager(cacheFileManager);
        manger.setFileDownloaderFactory(fileDownloaderFactory);
        return manger;
    }
}
