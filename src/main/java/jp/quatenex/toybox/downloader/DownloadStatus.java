package jp.quatenex.toybox.downloader;

/**
 * ダウンロードの進行状況を表す．
 *
 */
public interface DownloadStatus {

	/**
	 * ダウンロード対象のコンテンツ長．
	 * @return コンテンツ長
	 */
	long getContentLength();

	/**
	 * 実際にクライアントがダウンロードした長さ．
	 * @return ダウンロード長
	 */
	long getDownloadLength();
}
