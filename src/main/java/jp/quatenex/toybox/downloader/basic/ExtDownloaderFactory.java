/*
 * Builds downloaders and their helpers from an ExtDownloaderFactoryOption, delegating each
 * creation step to ExtDownloaderFactoryLogic. Downloaders from newDownloader share this factory's
 * cache file manager, file download task manager and decoder. The task manager receives this
 * factory as its FileDownloaderFactory, so the file downloads it starts come from
 * newFileDownloader, which takes its HTTP client from getHttpClientWrapper.
 */
package jp.quatenex.toybox.downloader.basic;

import jp.quatenex.toybox.common.net.HttpClientWrapper;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.Downloader;

import org.apache.http.conn.scheme.HostNameResolver;

public class ExtDownloaderFactory<P, R> extends BasicDownloaderFactory<P, R> {

    private final ExtDownloaderFactoryLogic<P, R> logic;

    public ExtDownloaderFactory(final String protocol, final ExtDownloaderFactoryOption<P, R> option) throws IllegalArgumentException {
        // Builds the factory with no host name resolver.
        this(protocol, null, option);
    }

    public ExtDownloaderFactory(final String protocol, final HostNameResolver resolver, final ExtDownloaderFactoryOption<P, R> option) throws IllegalArgumentException {
        super(protocol, resolver);
        // A null option is rejected with IllegalArgumentException by the logic's constructor.
        this.logic = new ExtDownloaderFactoryLogic<P, R>(option);
    }

    @Override
    public Downloader<P, R> newDownloader(final String url, final P params, final DownloadObserver observer) {
        final ExtDownloader<P, R> downloader = new ExtDownloader<P, R>(url, params, observer, logic.option);
        downloader.setCacheFileManager(getCacheFileManager());
        downloader.setFileDownloadTaskManager(getFileDownloadTaskManager());
        downloader.setDecoder(getDecoder());
        return downloader;
    }

    @Override
    public FileDownloader<P> newFileDownloader(final String url, final P params, final DownloadObserver observer) {
        return logic.newFileDownloader(url, params, observer, getHttpClientWrapper(url, params), resolver);
    }

    @Override
    protected HttpClientWrapper getHttpClientWrapper(final String url, final P params) {
        // The base class's wrapper is offered to the option, which may return it or a replacement.
        return logic.getHttpClientWrapper(url, params, super.getHttpClientWrapper(url, params));
    }

    @Override
    protected Decoder<P, R> newDecoder() {
        return logic.newDecoder();
    }

    @Override
    protected CacheFileManager<P> newCacheFileManager() {
        return logic.newCacheFileManager(cacheSubDir);
    }

    @Override
    protected FileDownloadTaskManager<P> newFileDownloadTaskManager() {
        return logic.newFileDownloadTaskManager(getCacheFileManager(), this);
    }
}
