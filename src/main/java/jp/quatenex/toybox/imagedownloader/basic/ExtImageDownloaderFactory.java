/*
 * Builds Bitmap downloaders whose file downloader, decoder, cache file manager and task manager
 * are all produced by an ExtDownloaderFactoryLogic created from one
 * ExtImageDownloaderFactoryOption. Every inherited newDownloader overload dispatches to the
 * four-argument form here. That form creates an ExtImageDownloader that also holds the option,
 * then attaches this factory's cache file manager, task manager and decoder. The one option
 * therefore governs both how a response is fetched and checked and how a decoded Bitmap is
 * filtered.
 */
package jp.quatenex.toybox.imagedownloader.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.CacheFileManager;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.downloader.basic.ExtDownloaderFactoryLogic;
import jp.quatenex.toybox.downloader.basic.FileDownloadTaskManager;
import jp.quatenex.toybox.downloader.basic.FileDownloader;
import jp.quatenex.toybox.imagedownloader.ImageDownloader;

import org.apache.http.conn.scheme.HostNameResolver;

import unnamed.ExtImageDownloader;

/**
 * ExtDownloaderFactoryLogicを使用したImageDownloaderFactory。
 * ExtImageDownloaderFactoryOptionにより、ネットワークからの取得部分や
 * Bitmapとしてデコードした後の処理を設定できる。
 */
public final class ExtImageDownloaderFactory<P> extends BasicImageDownloaderFactory<P> {

	private final ExtImageDownloaderFactoryOption<P> option;
	private final ExtDownloaderFactoryLogic<P, Bitmap> logic;

	/**
	 * コンストラクタ
	 *
	 * @throws IllegalArgumentException 引数に不正があったもの
	 */
	public ExtImageDownloaderFactory( String cacheSubDirName, ExtImageDownloaderFactoryOption<P> option )
	throws IllegalArgumentException {
		this( cacheSubDirName, null, option );
	}

	/**
	 * コンストラクタ。
	 * DNSとしてHostnameResolverを指定したい時はこっち。
	 */
	public ExtImageDownloaderFactory( String cacheSubDirName, HostNameResolver resolver, ExtImageDownloaderFactoryOption<P> option )
	throws IllegalArgumentException {
		super( cacheSubDirName, resolver );
		this.option = option;
		// logic is set only after the superclass constructor has run, so the new* hooks below,
		// which all use it, work only when called after construction.
		this.logic = new ExtDownloaderFactoryLogic<P,Bitmap>( option );
	}

	@Override
	public final ImageDownloader<P> newDownloader( String url, P params, DownloadObserver observer, Options options ) {
		ExtImageDownloader<P> downloader = new ExtImageDownloader<P>( url, params, observer, options, this.option );
		downloader.setCacheFileManager( this.getCacheFileManager() );
		downloader.setFileDownloadTaskManager( this.getFileDownloadTaskManager() );
		downloader.setDecoder( this.getDecoder() );
		return downloader;
	}

	@Override
	public final FileDownloader<P> newFileDownloader( String url, P params, DownloadObserver observer ) {
		// Uses the inherited getHttpClientWrapper unchanged, unlike
		// BitmapWrapperDownloaderFactory, which routes the client through the logic first.
		return this.logic.newFileDownloader( url, params, observer, this.getHttpClientWrapper(url, params), this.resolver );
	}

	@Override
	protected final Decoder<P, Bitmap> newDecoder() {
		return this.logic.newDecoder();
	}

	@Override
	protected final CacheFileManager<P> newCacheFileManager() {
		return this.logic.newCacheFileManager( this.cacheSubDir );
	}

	@Override
	protected final FileDownloadTaskManager<P> newFileDownloadTaskManager() {
		// Hands the logic this factory's cache file manager and the factory itself.
		return this.logic.newFileDownloadTaskManager( this.getCacheFileManager(), this );
	}
}
