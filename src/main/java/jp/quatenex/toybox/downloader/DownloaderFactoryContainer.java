/*
 * Keeps a process-wide registry of DownloaderFactory instances keyed by an Integer name, so
 * downloaders can be created by name from anywhere. Registration and removal go straight to one
 * shared ConcurrentHashMap. Every newDownloader overload funnels into the four-argument one,
 * filling an absent params or observer with null before the factory is looked up.
 */
package jp.quatenex.toybox.downloader;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ファクトリーオブジェクトを保持しておくためのコンテナ
 *
 */
public final class DownloaderFactoryContainer {

	/**
	 * ConcurrentHashMap rejects null keys and values, so a null name or factory throws
	 * NullPointerException instead of being stored.
	 */
	private static final ConcurrentHashMap<Integer, DownloaderFactory<?, ?>>	downloaderFactories	= new ConcurrentHashMap<Integer, DownloaderFactory<?, ?>>();

	private DownloaderFactoryContainer() {
		// noop
	}

	public static Enumeration<DownloaderFactory<?, ?>> getAllFactories() {
		// The enumeration is weakly consistent: it does not throw if factories are added or
		// removed while it is walked, and may or may not show those changes.
		return downloaderFactories.elements();
	}

	public static <P, R> DownloaderFactory<P, R> getDownloaderFactory(final Integer name) {
		@SuppressWarnings("unchecked")
		final DownloaderFactory<P, R> factory = (DownloaderFactory<P, R>) downloaderFactories.get(name);
		return factory;
	}

	/**
	 *
	 * nameで指定されたDownLoaderFactoryを取得し、urlを取得するDonwloaderを生成する。
	 * @param name Downloaderが関連づけられたFactoryのName
	 * @return 生成されたDownloader
	 * @exception IllegalStateException 指定されたnameに関連づけられたdownlaoderFactoryは存在しないとき
	 */
	public static <P, R> Downloader<P, R> newDownloader(final Integer name, final String url)
			throws IllegalStateException {
		return newDownloader(name, url, null, null);
	}

	/**
	 *
	 * nameで指定されたDownLoaderFactoryを取得し、urlを取得するDonwloaderを生成する。
	 * @param name Downloaderが関連づけられたFactoryのName
	 * @return 生成されたDownloader
	 * @exception IllegalStateException 指定されたnameに関連づけられたdownlaoderFactoryは存在しないとき
	 */
	public static <P, R> Downloader<P, R> newDownloader(final Integer name, final String url, final DownloadObserver observer)
			throws IllegalStateException {
		return newDownloader(name, url, null, observer);
	}

	/**
	 *
	 * nameで指定されたDownLoaderFactoryを取得し、urlを取得するDonwloaderを生成する。
	 * @param name Downloaderが関連づけられたFactoryのName
	 * @return 生成されたDownloader
	 * @exception IllegalStateException 指定されたnameに関連づけられたdownlaoderFactoryは存在しないとき
	 */
	public static <P, R> Downloader<P, R> newDownloader(final Integer name, final String url, final P params)
			throws IllegalStateException {
		return newDownloader(name, url, params, null);
	}

	/**
	 *
	 * nameで指定されたDownLoaderFactoryを取得し、urlを取得するDonwloaderを生成する。
	 * @param name Downloaderが関連づけられたFactoryのName
	 * @return 生成されたDownloader
	 * @exception IllegalStateException 指定されたnameに関連づけられたdownlaoderFactoryは存在しないとき
	 */
	public static <P, R> Downloader<P, R>
			newDownloader(final Integer name, final String url, final P params, final DownloadObserver observer)
					throws IllegalStateException {
		final DownloaderFactory<P, R> factory = getDownloaderFactory(name);
		if (factory == null) {
			// A missing registration becomes IllegalStateException, for example asking for name 3
			// before setDownloaderFactory(3, f) has run.
			throw new IllegalStateException(name + "'s factory isn't found.");
		}
		return factory.newDownloader(url, params, observer);
	}

	public static void removeDownloaderFactory(final Integer name) {
		downloaderFactories.remove(name);
	}

	public static <P, R> void setDownloaderFactory(final Integer name, final DownloaderFactory<P, R> downloaderFactory) {
		// Registering under a name already in use replaces the earlier factory.
		downloaderFactories.put(name, downloaderFactory);
	}
}
