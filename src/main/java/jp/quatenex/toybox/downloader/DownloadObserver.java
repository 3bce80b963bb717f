package jp.quatenex.toybox.downloader;

/**
 * ダウンロードの処理状況をユーザ側に伝えたい場合に利用する．
 *
 */
public interface DownloadObserver {

	/**
	 * A value implementations can return from getDownloadBufferSize().
	 */
	public static final int DEFAULT_DOWNLOAD_BUFFER_SIZE = 8192;

	/**
	 * ダウンロードバッファのサイズを返す．
	 * @return ダウンロードに指定するバッファサイズ
	 */
	int getDownloadBufferSize();

	/**
	 * ダウンロードの進捗状況が更新されたときに呼び出される．
	 * @param status ダウンロードの進捗状況
	 */
	void update(final DownloadStatus status);

}
