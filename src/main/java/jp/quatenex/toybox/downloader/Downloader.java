package jp.quatenex.toybox.downloader;

import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.downloader.io.Cancelable;

/**
 * データのダウンローダー。
 * ここでいうダウンロードとは、URLからリソースを取得してくる処理を意味する
 *
 */
public interface Downloader<P, R> extends Cancelable {

	/**
	 * キャンセルされたときに、同じURLのダウンロードに関係するキャッシュファイルを削除するロジックを持つ
	 * {@link Downloader} をキャンセルする。<br>
	 * 通常は {@link #cancel()} をするだけでよいが、同時に複数の {@link Downloader} が同じURLに対するステートを使用して
	 * いた場合は {@link #cancelAndDelete()} を使ったDownloaderを途中でキャンセルすると他のDownloaderが正しく動作しない
	 * ので注意が必要。
	 */
	void cancelAndDelete();

	/**
	 * Returns the decoded result. Cancellation is signalled by CancelException, and
	 * OutOfMemoryError is declared so callers can handle it apart from other failures.
	 */
	R download() throws CancelException, Exception, OutOfMemoryError;

	DownloadObserver getDownloadObserver();

	/**
	 * ダウンロード時に渡されたパラメータを返す。
	 * @return パラメータ
	 */
	P getParameters();

	String getUrl();
}
