/*
 * Downloads one url through a FileDownloadTaskManager and decodes the result with a Decoder,
 * reading either a file or a stream that the task provides. The three collaborators,
 * cacheFileManager, fileDownloadTaskManager and decoder, must be set before download() is called,
 * or assertInitialization throws. cancel() may come from another thread: it runs the inherited
 * cancel and also cancels whatever task download() is running, and the checkpoints inside
 * download() raise CancelException. A cache file that decodes to null is deleted and the download
 * retried once.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.Downloader;
import jp.quatenex.toybox.downloader.io.CancelException;
import jp.quatenex.toybox.downloader.io.CancelableImpl;
import jp.quatenex.toybox.downloader.io.CancelableInputStream;

public class BasicDownloader<P, R> extends CancelableImpl implements Downloader<P, R> {

	public CacheFileManager<P>			cacheFileManager;
	public Decoder<P, R>				decoder;
	public FileDownloadTaskManager<P>	fileDownloadTaskManager;
	/**
	 * Set only by cancelAndDelete; when a CancelException then ends download(), the cache and temp
	 * files for this url and params are removed.
	 */
	protected volatile boolean			cancelDetete	= false;
	protected final Logger				logger			= ToyboxDownloaderContext.getDownloaderLogger();

	protected final DownloadObserver	observer;
	public final P						params;
	/**
	 * Written by download() and read by cancel() on a possibly different thread; volatile so
	 * cancel sees the task being run.
	 */
	private volatile FileDownloadTask<P>	currentTask;
	public final String					url;

	public BasicDownloader(final String url) {
		this(url, null, null);
	}

	public BasicDownloader(final String url, final DownloadObserver observer) {
		this(url, null, observer);
	}

	public BasicDownloader(final String url, final P params) {
		this(url, params, null);
	}

	public BasicDownloader(final String url, final P params, final DownloadObserver observer) {
		this.url = url;
		this.params = params;
		this.observer = observer;
	}

	@Override
	public void cancel() {
		if(logger.isLogging(LogLevel.VERBOSE)) {
			logger.verbose("[BasicDownloader] cancel()."
					+ "\n > url=" + url
					+ "\n > hash=" + hashCode());
		}
		super.cancel();
		// Copied to a local because the finally block in download() may set the field to null
		// between the check and the call.
		final FileDownloadTask<P> task = currentTask;
		if (task != null) {
			fileDownloadTaskManager.cancel(task);
		}
	}

	@Override
	public final void cancelAndDelete() {
		cancelDetete = true;
		cancel();
	}

	@Override
	public R download() throws CancelException, Exception, OutOfMemoryError {
		R result = null;
		boolean cacheRetryFlag = false;
		assertInitialization();
		if (logger.isLogging(LogLevel.VERBOSE)) {
			logger.verbose("[BasicDownloader] download() starts."
					+ "\n > url=" + url
					+ "\n > hash=" + hashCode());
		}
		try {
			// Trace: the first pass decodes the cache file to null, so the file is deleted,
			// cacheRetryFlag becomes true and continue jumps to the loop test, which repeats; a
			// second null then skips the retry branch and ends in DecodingFailException.
			do {
				try {
					// 途中で中断できるように、currentタスクを記憶しておく
					currentTask = fileDownloadTaskManager.getTask(url, params, observer);

					checkCancelAndThrowException();
					fileDownloadTaskManager.download(currentTask);
					checkCancelAndThrowException();

					final File file = currentTask.getFile();
					final InputStream is = currentTask.getInputStream();

					// A task whose path is not a regular file leaves result null, as does a task
					// with neither file nor stream; both end in DecodingFailException unless
					// isNullResultValid returns true.
					if (file != null) {
						if (file.isFile()) {
							result = decode(file);
							checkCancelAndThrowException();
							if(result == null && isNullResultValid() == false
									&& isRequiredFileCorruptionRecovery() && !cacheRetryFlag) {
								if(logger.isLogging(LogLevel.VERBOSE)) {
									logger.verbose("(!) Cache file is corrupted. Delete & retry."
											+ "\n > url=" + url
											+ "\n > hash=" + hashCode());
								}
								cacheFileManager.deleteCacheFile(url, params);
								cacheRetryFlag = true; //プログラム上で無限ループに陥らない様にキャッシュ削除は１回だけにしておく。
								continue;
							}
						}
					} else if (is != null) {
						result = decode(is);
					}

					checkCancelAndThrowException();
					if (result == null && isNullResultValid() == false) {
						throw new DecodingFailException();
					}
					if(logger.isLogging(LogLevel.VERBOSE)) {
						logger.verbose("[BasicDownloader] download() OK."
								+ "\n > url=" + url
								+ "\n > hash=" + hashCode());
					}
					break;
				} catch (final OutOfMemoryError error) {
					// Any partly built result goes to disposeResult before the error is rethrown,
					// so subclasses can release it.
					disposeResult(result);
					if(logger.isLogging(LogLevel.VERBOSE)) {
						logger.verbose("[BasicDownloader] download() OOM."
								+ "\n > url=" + url
								+ "\n > hash=" + hashCode());
					}
					throw error;
				} catch (final Exception e) {
					disposeResult(result);
					// Only a cancellation requested through cancelAndDelete removes files; an
					// ordinary cancel or any other failure keeps them.
					if (e instanceof CancelException && cancelDetete) {
						cacheFileManager.deleteCacheAndTempFile(url, params);
					}
					if(logger.isLogging(LogLevel.VERBOSE)) {
						logger.verbose("[BasicDownloader] download() exception."
								+ "\n > url=" + url
								+ "\n > hash=" + hashCode(), e);
					}
					throw e;
				} finally {
					// 使い終わったタスクを破棄する
					if (currentTask != null) {
						// This also runs on continue, so the retry pass fetches a fresh task from
						// the manager.
						currentTask.dispose();
						currentTask = null;
					}
				}
			} while (cacheRetryFlag);
			return result;
		} finally {
			// 使い終わったタスクを破棄する
			if (currentTask != null) {
				// Catches a task still set when the inner finally did not clear it, for example if
				// dispose() threw there.
				currentTask.dispose();
				currentTask = null;
			}
		}
	}

	@Override
	public DownloadObserver getDownloadObserver() {
		return observer;
	}

	@Override
	public final P getParameters() {
		return params;
	}

	@Override
	public final String getUrl() {
		return url;
	}

	protected void assertInitialization() throws IllegalStateException {
		if (cacheFileManager == null) {
			throw new IllegalStateException("CacheFileManager isn't initialized.");
		} else if (fileDownloadTaskManager == null) {
			throw new IllegalStateException("FileDownloadTaskManager isn't initialized.");
		} else if (decoder == null) {
			throw new IllegalStateException("Decoder isn't initialized.");
		}
	}

	protected InputStream createDecodeInputStream(final File file) throws FileNotFoundException {
		return new CancelableInputStream(new BufferedInputStream(new FileInputStream(file)), this);
	}

	protected R decode(final File file) throws FileNotFoundException, Exception {
		R result = null;
		// ファイルの直接デコードが可能ならInputStreamを生成せずに処理をすませる
		if (decoder.isDirectFileDecode(params)) {
			result = decoder.decode(file, this, params);
		} else {
			InputStream is = null;
			try {
				is = createDecodeInputStream(file);
				result = decode(is);
			} finally {
				IOUtils.close(is);
			}
		}
		return result;
	}

	protected R decode(final InputStream is) throws Exception {
		return decoder.decode(is, params);
	}

	protected void disposeResult(final R result) {
		// R がbitmapのような解放をするものの場合は上書きされたdisposeResultをimplementして何らかのCloseを実行する
	}

	/**
	 * Subclasses return true when null is a legitimate decoded value; a null result is then
	 * returned instead of being retried or thrown.
	 */
	protected boolean isNullResultValid() {
		return false;
	}

	/**
	 * キャッシュファイルが正常にデコードできなかった場合に <br>
	 * キャッシュファイルを削除して、ダウンロードを一度だけやり直すかどうか<br>
	 * 不要な場合はfalseに上書きする<br>
	 */
	protected boolean isRequiredFileCorruptionRecovery() {
		return true;
	}

	public void setDecoder(final Decoder<P, R> decoder) {
		this.decoder = decoder;
	}

	public void setCacheFileManager(final CacheFileManager<P> cacheFileManager) {
		this.cacheFileManager = cacheFileManager;
	}

	public void setFileDownloadTaskManager(final FileDownloadTaskManager<P> fileDownloadTaskManager) {
		this.fileDownloadTaskManager = fileDownloadTaskManager;
	}

}
