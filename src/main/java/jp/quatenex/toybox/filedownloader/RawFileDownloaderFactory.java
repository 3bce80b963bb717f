/*
 * Declares the factory contract for downloaders whose result is a File. The four overloads differ
 * only in which of params and observer are supplied.
 */
package jp.quatenex.toybox.filedownloader;

import java.io.File;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.DownloaderFactory;

/**
 * ファイルをFileとしてダウンロード
 */
public interface RawFileDownloaderFactory<P> extends DownloaderFactory<P, File>{

	RawFileDownloader<P> newDownloader(String url);
	RawFileDownloader<P> newDownloader(String url, DownloadObserver observer);
	RawFileDownloader<P> newDownloader(String url, P params);
	RawFileDownloader<P> newDownloader(String url, P params, DownloadObserver observer);

}
