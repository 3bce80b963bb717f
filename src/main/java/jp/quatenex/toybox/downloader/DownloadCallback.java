package jp.quatenex.toybox.downloader;

import jp.quatenex.toybox.downloader.io.CancelException;

/**
 * {@link DownloadAsyncTask} で実行した結果を受け取るためのインターフェース．
 *
 */
public interface DownloadCallback<P, R> {

	/**
	 * ダウンロード処理がキャンセルされたときに呼び出される．
	 * @param url
	 * @param params
	 * @param e
	 */
	void cancel(final String url, final P params, final CancelException e);

	/**
	 * ダウンロード処理が失敗したときに呼び出される．
	 * @param url
	 * @param params
	 * @param e
	 */
	void fail(final String url, final P params, final Throwable e);

	/**
	 * ダウンロード処理が成功したときに呼び出される．
	 * @param url
	 * @param params このパラメータに任意の処理のキーを登録しておくことで結果が自身がリクエストした処理かを判定できる．
	 * @param result
	 */
	void success(final String url, final P params, final R result);
}
