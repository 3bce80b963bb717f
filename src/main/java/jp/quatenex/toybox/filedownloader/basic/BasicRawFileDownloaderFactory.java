/*
 * Builds BasicRawFileDownloader instances that share this factory's cache file manager and file
 * download task manager. The three convenience overloads fill the missing params or observer with
 * null and delegate to the four-argument newDownloader. That method wires both managers into each
 * downloader so that its initialization check passes. newFileDownloadTaskManager gives the task
 * manager it creates the same cache manager, and sets this factory as its file downloader factory.
 */
package jp.quatenex.toybox.filedownloader.basic;

import java.io.File;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.basic.BasicDownloaderFactory;
import jp.quatenex.toybox.downloader.basic.BasicFileDownloadTaskManager;
import jp.quatenex.toybox.downloader.basic.Decoder;
import jp.quatenex.toybox.downloader.basic.FileDownloadTaskManager;
import jp.quatenex.toybox.filedownloader.RawFileDownloader;
import jp.quatenex.toybox.filedownloader.RawFileDownloaderFactory;

import org.apache.http.conn.scheme.HostNameResolver;

public class BasicRawFileDownloaderFactory<P> extends BasicDownloaderFactory<P, File> implements RawFileDownloaderFactory<P> {

	public BasicRawFileDownloaderFactory(String cacheSubDir) {
		this(cacheSubDir, null);
	}

	public BasicRawFileDownloaderFactory(String cacheSubDir, HostNameResolver resolver) {
		super(cacheSubDir, resolver);
	}

	public final RawFileDownloader<P> newDownloader(String url) {
		return newDownloader(url, null, null);
	}

	public final RawFileDownloader<P> newDownloader(String url, P params) {
		return newDownloader(url, params, null);
	}

	public final RawFileDownloader<P> newDownloader(String url, DownloadObserver observer) {
		return newDownloader(url, null, observer);
	}

	public RawFileDownloader<P> newDownloader(String url, P params, DownloadObserver observer) {
		// A subclass that overrides this method must set both managers itself, as the extended
		// factory does, or the downloader's assertInitialization will throw.
		BasicRawFileDownloader<P> downloader = new BasicRawFileDownloader<P>(url, params, observer);
		downloader.setCacheFileManager(getCacheFileManager());
		downloader.setFileDownloadTaskManager(getFileDownloadTaskManager());
		return downloader;
	}

	// BasicDownloaderFactory<P, File>
	@Override
	protected final Decoder<P, File> newDecoder() {
		return null;
	}

	@Override
	protected FileDownloadTaskManager<P> newFileDownloadTaskManager() {
		BasicFileDownloadTaskManager<P> fileDownloadTaskManager = new BasicFileDownloadTaskManager<P>(false);
		fileDownloadTaskManager.setCacheFileManager(getCacheFileManager());
		fileDownloadTaskManager.setFileDownloaderFactory(this);
		return fileDownloadTaskManager;
	}
}
