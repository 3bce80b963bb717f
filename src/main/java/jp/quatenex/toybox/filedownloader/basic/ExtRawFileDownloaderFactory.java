/*
 * Extends the raw file factory so that downloaders, file downloaders and the cache file manager
 * are all driven by one option object. The option is kept for each new ExtRawFileDownloader and is
 * also wrapped in an ExtDownloaderFactoryLogic. Creation of file downloaders and of the cache file
 * manager is delegated to that logic. Every public newDownloader overload reaches the overridden
 * four-argument version, because the base convenience overloads are final and delegate to it. Like
 * the base class, that version injects the shared cache and task managers.
 */
package jp.quatenex.toybox.filedownloader.basic;

import java.io.File;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.CacheFileManager;
import jp.quatenex.toybox.downloader.basic.ExtDownloaderFactoryLogic;
import jp.quatenex.toybox.downloader.basic.FileDownloader;
import jp.quatenex.toybox.filedownloader.RawFileDownloader;

import org.apache.http.conn.scheme.HostNameResolver;

import unnamed.ExtRawFileDownloader;

/**
 * 拡張データダウンローダー用のダウンローダーファクトリクラス。
 */
public final class ExtRawFileDownloaderFactory<P>
		extends BasicRawFileDownloaderFactory<P>{
	private final ExtRawFileDownloaderFactoryOption<P> option;
	private final ExtDownloaderFactoryLogic<P, File> logic;

	/**
	 * コンストラクタ。
	 * @param cacheSubDir キャッシュのサブフォルダ。
	 * @param option オプション。
	 */
	public ExtRawFileDownloaderFactory(String cacheSubDir, ExtRawFileDownloaderFactoryOption<P> option) {
		this(cacheSubDir, null, option);
	}

	/**
	 * コンストラクタ。
	 * @param cacheSubDir キャッシュのサブフォルダ。
	 * @param resolver {@link HostNameResolver}
	 * @param option オプション。
	 */
	public ExtRawFileDownloaderFactory(String cacheSubDir, HostNameResolver resolver, ExtRawFileDownloaderFactoryOption<P> option) {
		super(cacheSubDir, resolver);
		this.option = option;
		this.logic = new ExtDownloaderFactoryLogic<P, File>(option);
	}

	@Override
	public final RawFileDownloader<P> newDownloader(String url, P params, DownloadObserver observer) {
		// Only the downloader class differs from the base factory. The option is passed in so each
		// downloader uses the same settings as the logic object.
		ExtRawFileDownloader<P> downloader = new ExtRawFileDownloader<P>(url, params, observer, option);
		downloader.setCacheFileManager(getCacheFileManager());
		downloader.setFileDownloadTaskManager(getFileDownloadTaskManager());
		return downloader;
	}

	@Override
	public final FileDownloader<P> newFileDownloader(String url, P params, DownloadObserver observer) {
		// Each call gets an HTTP client wrapper looked up for this url and params, together with
		// the resolver held by the base factory.
		return logic.newFileDownloader(url, params, observer, getHttpClientWrapper(url, params), resolver);
	}

	@Override
	protected final CacheFileManager<P> newCacheFileManager() {
		return logic.newCacheFileManager(cacheSubDir);
	}

}
