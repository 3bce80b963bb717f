package jp.quatenex.toybox.downloader;

import java.io.File;
import java.io.IOException;

/**
 * {@link Downloader} を生成するファクトリーインタフェース
 *
 */
public interface DownloaderFactory<P, R> {

	/**
	 * キャッシュフォルダからUrlに対応するキャッシュファイルが存在するか．
	 * @return 存在していればtrueを返す．
	 */
	boolean hasCacheFile(final String url);

	/**
	 * Like hasCacheFile(url), but params also take part in locating the cache file.
	 */
	boolean hasCacheFile(final String url, final P params);

	/**
	 * 引数で渡されたURLからダウンローダーを作成する。<br>
	 * 通常はこのメソッドを使わずに {@link #newDownloader(String, DownloadObserver)} か
	 * {@link #newDownloader(String, Object, DownloadObserver)} を使う。
	 * @param url ダウンロード処理で取得するデータのURL
	 * @return 当該URLを処理する {@link Downloader}
	 */
	Downloader<P, R> newDownloader(final String url);

	/**
	 * 引数で渡されたURLからダウンローダーを作成する
	 * @param url ダウンロード処理で取得するデータのURL
	 * @param observer 読み込みの進捗を受け取るためのオブジェクト
	 * @return 当該URLを処理する {@link Downloader}
	 */
	Downloader<P, R> newDownloader(final String url, final DownloadObserver observer);

	/**
	 * 引数で渡されたURLからダウンローダーを作成する
	 * @param url ダウンロード処理で取得するデータのURL
	 * @param params {@link Downloader#getParameters()} でこのインスタンスを受け取ることができる
	 * @return 当該URLを処理する {@link Downloader}
	 */
	Downloader<P, R> newDownloader(final String url, final P params);

	/**
	 * 引数で渡されたURLからダウンローダーを作成する
	 * @param url ダウンロード処理で取得するデータのURL
	 * @param params {@link Downloader#getParameters()} でこのインスタンスを受け取ることができる
	 * @param observer 読み込みの進捗を受け取るためのオブジェクト
	 * @return 当該URLを処理する {@link Downloader}
	 */
	Downloader<P, R> newDownloader(final String url, final P params, final DownloadObserver observer);

	/**
	 * 渡されたURLのキャッシュファイルと一時ファイルを削除する．
	 * @param url
	 */
	boolean deleteCacheAndTempFile(String url);

	/**
	 * Like deleteCacheAndTempFile(url), but params also take part in choosing the files to delete.
	 */
	boolean deleteCacheAndTempFile(String url, P params);

	/**
	 * キャッシュファイルのディレクトリを取得する
	 * @param url Downloaderが対応しているURL
	 * @param params Downloaderが対応しているパラメータ
	 * @return Downloaderに対応するキャッシュファイルのディレクトリ
	 */
	public String getCacheDirPath(final String url, final P params);

	/**
	 * キャッシュファイルのパスを取得する
	 * @param url Downloaderが対応しているURL
	 * @param params Downloaderが対応しているパラメータ
	 * @return Downloaderに対応するキャッシュファイルのパス
	 */
	public String getCacheFilePath(final String url, final P params);

	/**
	 * 渡されたURLの完成済みキャッシュファイルを取得する。
	 * @param url Downloaderが対応しているURL
	 * @param params Downloaderが対応しているパラメータ
	 * @return Downloaderに対応するキャッシュファイル
	 */
	File getCacheFile(final String url, final P params);

	/**
	 * Variant without params for locating the finished cache file.
	 */
	File getCacheFile(final String url);

	/**
	 * Root directory of the cache. Throws IOException when it cannot be reached.
	 */
	File getCacheRootDir() throws IOException;

	/**
	 * Asks the factory to prune its cache files.
	 */
	void gc();
}
