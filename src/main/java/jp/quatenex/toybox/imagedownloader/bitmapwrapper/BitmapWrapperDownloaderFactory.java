/*
 * Builds BitmapWrapperDownloader instances whose file downloader, HTTP client, decoder, cache file
 * manager and task manager all come from an ExtDownloaderFactoryLogic built from one
 * BitmapWrapperDownloaderFactoryOption. Every newDownloader overload fills missing arguments with
 * null and ends in the four-argument form. That form passes the option to the downloader and
 * attaches this factory's cache file manager, task manager and decoder. getCacheRootDirName
 * returns the same toyboximg name that BasicImageDownloaderFactory uses.
 */
package jp.quatenex.toybox.imagedownloader.bitmapwrapper;

import jp.quatenex.toybox.common.net.HttpClientWrapper;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.BasicDownloaderFactory;
import jp.quatenex.toybox.downloader.basic.CacheFileManager;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.downloader.basic.ExtDownloaderFactoryLogic;
import jp.quatenex.toybox.downloader.basic.FileDownloadTaskManager;
import jp.quatenex.toybox.downloader.basic.FileDownloader;
import jp.quatenex.toybox.drawablefactory.BitmapOptions;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

import org.apache.http.conn.scheme.HostNameResolver;

public final class BitmapWrapperDownloaderFactory<P> extends BasicDownloaderFactory<P, BitmapWrapper> {

    public static final String BASE_IMG_CACHE_DIR_NAME = "toyboximg";

    private final BitmapWrapperDownloaderFactoryOption<P> option;
	private final ExtDownloaderFactoryLogic<P, BitmapWrapper> logic;

    public BitmapWrapperDownloaderFactory( String cacheSubDirName, BitmapWrapperDownloaderFactoryOption<P> option )
    throws IllegalArgumentException {
        this( cacheSubDirName, null, option );
    }

    public BitmapWrapperDownloaderFactory( String cacheSubDirName, HostNameResolver resolver, BitmapWrapperDownloaderFactoryOption<P> option )
    throws IllegalArgumentException {
        super( cacheSubDirName, resolver );
        this.option = option;
		// logic is set only after the superclass constructor has run, so every new* hook and
		// getHttpClientWrapper below depend on being called after construction.
		this.logic = new ExtDownloaderFactoryLogic<P,BitmapWrapper>( option );
    }


    @Override
    protected final String getCacheRootDirName() {
        return BitmapWrapperDownloaderFactory.BASE_IMG_CACHE_DIR_NAME;
    }

    @Override
    protected final Decoder<P, BitmapWrapper> newDecoder() {
        // The downloader's setDecoder throws IllegalArgumentException unless the decoder produced
        // here is a BitmapWrapperDecoder.
        return this.logic.newDecoder();
    }

    @Override
    public final BitmapWrapperDownloader<P> newDownloader( String url ) {
        return newDownloader( url, (P) null, (DownloadObserver) null, (BitmapOptions) null );
    }

    @Override
    public final BitmapWrapperDownloader<P> newDownloader( String url, P params ) {
        return newDownloader( url, params, (DownloadObserver) null, (BitmapOptions) null );
    }

    @Override
    public final BitmapWrapperDownloader<P> newDownloader( String url, DownloadObserver observer ) {
        return newDownloader( url, (P) null, observer, (BitmapOptions) null );
    }

    public final BitmapWrapperDownloader<P> newDownloader( String url, BitmapOptions options ) {
        return newDownloader( url, (P) null, (DownloadObserver) null, options );
    }

    @Override
    public final BitmapWrapperDownloader<P> newDownloader( String url, P params, DownloadObserver observer ) {
        return newDownloader( url, params, observer, (BitmapOptions) null );
    }

	public final BitmapWrapperDownloader<P> newDownloader( String url, P params, BitmapOptions options ) {
		return newDownloader( url, params, (DownloadObserver) null, options );
	}

	public final BitmapWrapperDownloader<P> newDownloader( String url, P params,
			DownloadObserver observer, BitmapOptions options) {
		BitmapWrapperDownloader<P> downloader = new BitmapWrapperDownloader<P>(
				url, params, observer, options, this.option );
		downloader.setCacheFileManager( this.getCacheFileManager() );
		downloader.setFileDownloadTaskManager( this.getFileDownloadTaskManager() );
		downloader.setDecoder( this.getDecoder() );
		return downloader;
	}

	@Override
	public final FileDownloader<P> newFileDownloader( String url, P params, DownloadObserver observer ) {
		// this.getHttpClientWrapper resolves to the override below, so the file downloader gets
		// the client only after the logic has handled it.
		return this.logic.newFileDownloader(
				url, params, observer, this.getHttpClientWrapper(url, params), resolver);
	}

	@Override
	protected final HttpClientWrapper getHttpClientWrapper( String url, P params ) {
		// Passes the superclass's client for this url and params to the logic, which returns the
		// client actually used.
		return this.logic.getHttpClientWrapper( url, params, super.getHttpClientWrapper(url, params) );
	}

	@Override
	protected final CacheFileManager<P> newCacheFileManager() {
		// Gives the logic the inherited cacheSubDir field as its cache location.
		return this.logic.newCacheFileManager( this.cacheSubDir );
	}

	@Override
	protected final FileDownloadTaskManager<P> newFileDownloadTaskManager() {
		// Gives the logic this factory's cache file manager and the factory itself, through which
		// newFileDownloader above is reachable.
		return this.logic.newFileDownloadTaskManager( this.getCacheFileManager(), this );
	}
}
