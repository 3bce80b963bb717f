/*
 * Runs one Downloader built by the subclass on an AsyncTask background thread and hands the
 * outcome to a DownloadCallback on the main thread. The constructor builds the downloader at once,
 * download() starts the task, and cancel() is passed to the downloader rather than to AsyncTask's
 * own cancellation. The background step returns either the decoded value or the Throwable it
 * caught, and onPostExecute sorts that into cancel, fail or success.
 */
package jp.quatenex.toybox.downloader;

import android.os.AsyncTask;

import jp.quatenex.toybox.downloader.io.CancelException;

/**
 * 非同期で {@link Downloader} を実行する {@link AsyncTask} の基底クラス．<br>
 * 実行は execute() の代わりに {@link #download()} で行う．
 *
 */
public abstract class DownloadAsyncTask<P, R> extends AsyncTask<Void, Void, Object> {

	protected final DownloadCallback<P, R>	callback;
	protected final Downloader<P, R>		downloader;
	protected final String					url;
	protected final P						params;
	@SuppressWarnings("unused")
	protected final DownloadObserver		observer;

	public DownloadAsyncTask(final DownloadCallback<P, R> callback, final String url) {
		this(callback, url, null, null);
	}

	public DownloadAsyncTask(final DownloadCallback<P, R> callback, final String url, final P params) {
		this(callback, url, params, null);
	}

	public DownloadAsyncTask(final DownloadCallback<P, R> callback, final String url, final DownloadObserver observer) {
		this(callback, url, null, observer);
	}

	public DownloadAsyncTask(final DownloadCallback<P, R> callback, final String url, final P params,
			final DownloadObserver observer) {
		this.callback = callback;
		this.url = url;
		this.params = params;
		this.observer = observer;
		this.downloader = newDownloader(url, params, observer);
	}

	public void cancel() {
		// Only the downloader is told to stop; the task keeps running until download() returns or
		// throws, and the outcome still arrives through onPostExecute.
		downloader.cancel();
	}

	public void download() {
		// An AsyncTask may be executed only once, so each instance serves a single download.
		execute((Void) null);
	}

	@Override
	protected Object doInBackground(final Void... params) {
		Object result;
		try {
			result = downloader.download();
		} catch (Throwable ex) {
			// Returning the Throwable instead of letting it escape keeps failures on the normal
			// onPostExecute path.
			result = ex;
		}
		return result;
	}

	@Override
	protected void onPostExecute(final Object obj) {
		Object result = obj;
		// A null result is reported to the callback as a cancellation, never as a success.
		if (result == null) {
			result = new CancelException("result is null.");
		}

		if (result instanceof CancelException) {
			callback.cancel(url, params, (CancelException) result);
		} else if (result instanceof Throwable) {
			callback.fail(url, params, (Throwable) result);
		} else {
			callback.success(url, params, (R) result);
		}
	}

	/**
	 * サブクラスはデコーダーを適切に設定した {@link Downloader} インスタンスを返すこと．
	 * @param url
	 * @param params
	 * @param observer
	 */
	protected abstract Downloader<P, R> newDownloader(final String url, final P params,
			final DownloadObserver observer);
}
