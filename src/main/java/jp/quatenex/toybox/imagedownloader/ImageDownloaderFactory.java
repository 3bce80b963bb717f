/*
 * Declares the factory contract for Bitmap downloaders. It adds optional BitmapFactory.Options to
 * the url, params and observer combinations.
 */
package jp.quatenex.toybox.imagedownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.DownloaderFactory;

/**
 * 
 * イメージファイルのダウンロードを行うImageDownloaderクラスのファクトリクラス
 * 
 */
public interface ImageDownloaderFactory<P> extends DownloaderFactory<P, Bitmap>{
	
	ImageDownloader<P> newDownloader(String url);
	ImageDownloader<P> newDownloader(String url, DownloadObserver observer);
	ImageDownloader<P> newDownloader(String url, BitmapFactory.Options options);
	ImageDownloader<P> newDownloader(String url, P params);
	ImageDownloader<P> newDownloader(String url, P params, DownloadObserver observer);
	/**
	 * ImageDownloaderFactoryContainer creates every downloader through this overload, passing null
	 * for params or options when they are omitted.
	 */
	ImageDownloader<P> newDownloader(String url, P params, BitmapFactory.Options options);
	ImageDownloader<P> newDownloader(String url, P params, DownloadObserver observer, BitmapFactory.Options options);

}
