/*
 * Creates Bitmap downloaders whose cache root name is toyboximg and whose default decoder is
 * BasicBitmapDecoder. Every newDownloader overload fills its missing arguments with null and ends
 * in the four-argument form. That form builds a BasicImageDownloader and attaches the factory's
 * cache file manager, download task manager and decoder before returning it. Subclasses change
 * what gets built by overriding that form or the newDecoder and getCacheRootDirName hooks.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.BasicDownloaderFactory;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.imagedownloader.ImageDownloader;
import jp.quatenex.toybox.imagedownloader.ImageDownloaderFactory;

import org.apache.http.conn.scheme.HostNameResolver;

/**
 * 汎用的なBasicImageDownloaderを生成するBasicImageDownloaderFactory。
 */
public class BasicImageDownloaderFactory<P> extends BasicDownloaderFactory<P,Bitmap> implements ImageDownloaderFactory<P> {

	public static final String BASE_IMG_CACHE_DIR_NAME = "toyboximg";

	public BasicImageDownloaderFactory( String cacheSubDirName ) {
		this( cacheSubDirName, null );
	}

	public BasicImageDownloaderFactory( String cacheSubDirName, HostNameResolver resolver ) {
		super( cacheSubDirName, resolver );
	}

	@Override
	public final ImageDownloader<P> newDownloader( String url ) {
		return newDownloader( url, (P) null, (DownloadObserver) null, (Options) null );
	}

	@Override
	public final ImageDownloader<P> newDownloader( String url, P params ) {
		return newDownloader( url, params, (DownloadObserver) null, (Options) null );
	}

	@Override
	public final ImageDownloader<P> newDownloader( String url, DownloadObserver observer ) {
		return newDownloader( url, (P) null, observer, (Options) null );
	}

	@Override
	public final ImageDownloader<P> newDownloader( String url, Options options ) {
		return newDownloader( url, (P) null, (DownloadObserver) null, options );
	}

	@Override
	public final ImageDownloader<P> newDownloader( String url, P params, DownloadObserver observer ) {
		return newDownloader( url, params, observer, (Options) null );
	}

	@Override
	public final ImageDownloader<P> newDownloader( String url, P params, Options options ) {
		return newDownloader( url, params, (DownloadObserver) null, options );
	}

	@Override
	public ImageDownloader<P> newDownloader( String url, P params, DownloadObserver observer, Options options ) {
		// The decoder is attached last, and setDecoder throws IllegalArgumentException if
		// getDecoder yields anything that is not a BitmapDecoder.
		BasicImageDownloader<P> downloader = new BasicImageDownloader<P>( url, params, observer, options );
		downloader.setCacheFileManager( this.getCacheFileManager() );
		downloader.setFileDownloadTaskManager( getFileDownloadTaskManager() );
		downloader.setDecoder( getDecoder() );
		return downloader;
	}

	@Override
	protected String getCacheRootDirName() {
		return BASE_IMG_CACHE_DIR_NAME;
	}

	@Override
	protected Decoder<P,Bitmap> newDecoder() {
		return new BasicBitmapDecoder<P>();
	}
}
