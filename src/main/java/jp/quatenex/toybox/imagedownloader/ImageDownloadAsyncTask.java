/*
 * Runs one image download on an AsyncTask background thread and reports the outcome to a callback
 * on the UI thread. doInBackground returns either the Bitmap or the thrown Throwable as a single
 * Object. onPostExecute sorts that value into a success, cancel or fail call. cancel stops the
 * underlying downloader, not the AsyncTask itself.
 */
package jp.quatenex.toybox.imagedownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import jp.quatenex.toybox.downloader.io.CancelException;

/**
 * イメージのダウンロードを非同期に行うクラス
 */
public abstract class ImageDownloadAsyncTask<P> extends AsyncTask<Void, Void, Object> {

	protected final BitmapFactory.Options bitmapFactoryOptions;
	protected final ImageDownloadCallback<P> callback;
	protected final ImageDownloader<P> imageDownloader;
	protected final P params;
	protected final String url;

	/**
	 * コンストラクタ
	 * 
	 * @param callback ダウンロードイベント
	 * @param url
	 */
	public ImageDownloadAsyncTask(ImageDownloadCallback<P> callback, String url) {
		this(callback, url, null, null);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param callback
	 *            ダウンロードイベント
	 * @param url
	 * @param params
	 */
	public ImageDownloadAsyncTask(ImageDownloadCallback<P> callback, String url, P params) {
		this(callback, url, params, null);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param callback
	 *            ダウンロードイベント
	 * @param url
	 * @param bitmapFactoryOptions
	 */
	public ImageDownloadAsyncTask(ImageDownloadCallback<P> callback, String url, BitmapFactory.Options bitmapFactoryOptions) {
		this(callback, url, null, bitmapFactoryOptions);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param callback
	 *            ダウンロードイベント
	 * @param url
	 * @param params
	 * @param bitmapFactoryOptions
	 */
	public ImageDownloadAsyncTask(ImageDownloadCallback<P> callback, String url, P params, BitmapFactory.Options bitmapFactoryOptions) {
		this.callback = callback;
		this.url = url;
		this.params = params;
		this.bitmapFactoryOptions = bitmapFactoryOptions;
		// This runs inside the constructor, before any subclass field initializers, so an
		// implementation may rely only on its arguments.
		imageDownloader = newImageDownloader(url, params, bitmapFactoryOptions);
	}

	protected abstract ImageDownloader<P> newImageDownloader(String url, P params, BitmapFactory.Options bitmapFactoryOptions);

	/**
	 * ダウンロードをキャンセル
	 */
	public void cancel() {
		imageDownloader.cancel();
	}

	/**
	 * ダウンロード開始
	 */
	public void download() {
		// An AsyncTask can be executed only once, so each instance supports a single download.
		execute((Void) null);
	}

	// AsyncTask
	@Override
	protected Object doInBackground(Void... params) {
		Object bitmap = null;
		try {
			bitmap = imageDownloader.download();
		} catch (Throwable e) {
			bitmap = e;
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object bitmapOrException) {
		// A null result is treated as a cancellation, so callback.cancel receives a
		// CancelException carrying this message.
		if (bitmapOrException == null) {
			bitmapOrException = new CancelException("result is null.");
		}
		// CancelException is tested before the general Throwable branch, so cancellations are not
		// reported as failures.
		if (bitmapOrException instanceof Bitmap) {
			callback.success(url, params, bitmapFactoryOptions, (Bitmap) bitmapOrException);
		} else if (bitmapOrException instanceof CancelException) {
			callback.cancel(url, params, bitmapFactoryOptions, (CancelException) bitmapOrException);
		} else if (bitmapOrException instanceof Throwable) {
			callback.fail(url, params, bitmapFactoryOptions, (Throwable) bitmapOrException);
		} else {
			// Any other object is reported as a failure whose message carries its class name and
			// its toString text.
			String errorMessage = "illegal result : " + bitmapOrException.getClass().getName() + " : " + bitmapOrException.toString();
			callback.fail(url, params, bitmapFactoryOptions, new Exception(errorMessage));
		}
	}
}
