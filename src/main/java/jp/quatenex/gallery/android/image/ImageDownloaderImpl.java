/*
 * Loads images into ImageViews, from a memory cache or over HTTP, through a queue whose start-up
 * is gated by availableThreadCount. download looks up the cache by key URL; on a hit it sets the
 * bitmap at once, otherwise it puts a PlaceholderDrawable holding an ImageLoadTask on the view,
 * queues the task and calls drainTaskQueue. drainTaskQueue starts tasks as AsyncTasks, skips
 * cancelled or finished ones, serves late cache hits, and parks tasks whose key is marked in
 * downloadingHolder; handleDuplicatedTasks later requeues or serves those. A view's current task
 * is read back from its drawable, which is how reused views cancel stale requests. downloadBitmap
 * decodes an HTTP response straight into a SafeBitmap and holds the background downloader, which
 * is resumed once the queue is empty.
 */
package jp.quatenex.gallery.android.image;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.common.http.HandyHttpClientImpl;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import unnamed.PlaceholderDrawable;
import unnamed.RetryQueueTask;
import unnamed.ThreadPoolCheckTask;
import unnamed.ImageLoadTask;

public class ImageDownloaderImpl implements ConfigurableImageDownloader, ImageDownloader {
	private BitmapFactory.Options bitmapOptions;
	/**
	 * Delay in milliseconds, as passed to postDelayed, before delayedHoldRunnable runs.
	 */
	public final static int DEFAULT_DELAY_BEFORE_DEBUG = 1000;
	public ImageFileCacher imageFileCacher = null;
	private OnLoadListener onLoadListener = null;
	public int maxThreadCount = 10;
	/**
	 * drainTaskQueue stops on this value alone and does not change it; setMaxThreadCount and
	 * clearTasks set it back to maxThreadCount.
	 */
	public int availableThreadCount = maxThreadCount;
	public AtomicInteger runningThreadCount = new AtomicInteger(0);
	/**
	 * FIFO queue that can hold the same task more than once; cancelTask removes every copy.
	 */
	LinkedList<ImageLoadTask> taskQueue = new LinkedList<ImageLoadTask>();
	/**
	 * Tasks dequeued while another task held the same key; handleDuplicatedTasks removes them only
	 * after finishing its loop.
	 */
	HashSet<ImageLoadTask> duplicatedTaskSet = new HashSet<ImageLoadTask>();
	public ImageDownloaderImpl$DownloadingHolder downloadingHolder = new ImageDownloaderImpl$DownloadingHolder();
	private final Runnable drainQueueRunnable = new RetryQueueTask(this);
	public DownloadableToFileCacheFactory fileCacheFactory = new DownloadableToFileCacheFactoryDefaultImpl();
	public ImageMemoryCacherImpl imageMemoryCacher;
	public int imageViewBackgroundColor = 0;
	public OnDownloadExceptionListener exceptionListener;
	/**
	 * Built when this object is built, so it binds to that thread's Looper, and posted runnables
	 * run on that thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable delayedHoldRunnable = new ThreadPoolCheckTask(this);
	private int holdDelay = DEFAULT_DELAY_BEFORE_DEBUG;
	private BackgroundImageDownloader backgroundDownloader;

	public ImageDownloaderImpl(int capacity) {
		imageMemoryCacher = new ImageMemoryCacherImpl(capacity);
	}

	public ImageDownloaderImpl() {
		imageMemoryCacher = new ImageMemoryCacherImpl();
	}

	@Override
	public void setImageFileCacher(ImageFileCacher imageFileCacher) {
		this.imageFileCacher = imageFileCacher;
	}

	@Override
	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setBackgroundImageDownloader(BackgroundImageDownloader downloader) {
		backgroundDownloader = downloader;
	}

	public void setOnDownloadExceptionListener(OnDownloadExceptionListener listener) {
		exceptionListener = listener;
	}

	@Override
	public void download(String url, final ImageView imageView) {
		download(url, imageView, onLoadListener);
	}

	@Override
	public void download(String url, final ImageView imageView, AdditionalOption option) {
		download(url, imageView, onLoadListener, option);
	}

	@Override
	public void download(String url, final ImageView imageView, final OnLoadListener onLoadListener) {
		download(url, imageView, onLoadListener, null);
	}

	/**
	 * Resuming the background downloader only when the queue is empty pairs with
	 * holdBackgroundDownloader in downloadBitmap.
	 */
	public void executeOnLoadCompletedListener(final String url, final OnLoadCompletedListener onOnLoadCompletedListener,
			final ImageView imageView, final boolean isImageLoadSuccess, final SafeBitmap safeBitmap) {
		if (onOnLoadCompletedListener != null) {
			onOnLoadCompletedListener.onLoadCompleted(imageView, isImageLoadSuccess, safeBitmap);
		}
		if (taskQueue.isEmpty() && backgroundDownloader != null) {
			backgroundDownloader.resume();
		}
	}

	@Override
	public void download(String url, final ImageView imageView,
			final OnLoadListener onLoadListener, final AdditionalOption option) {
		download(url, imageView, onLoadListener, option, null);
	}

	@Override
	public void download(String url, final ImageView imageView,
			final OnLoadListener onLoadListener, final AdditionalOption option,
			OnDownloadExceptionListener listener) {

		// The view must be non-null even for a blank URL.
		AssertException.assertNotNull(imageView);

		// A blank URL reports failure with a null bitmap and sets no placeholder, so the view
		// keeps its current drawable.
		if (StringUtils.isBlank(url)) {
			executeOnLoadCompletedListener(url, onLoadListener, imageView, false, null);
			return;
		}
		// Each call pushes the delayed runnable back: with a 1000 ms delay, calls at 0 ms and 600
		// ms make it run at 1600 ms.
		scheduleHold();
		final SafeBitmap safeBitmap = imageMemoryCacher.getSafeBitmapFromCache(ImageDownloaderHelper.getKeyUrlFromUrl(url));
		if (safeBitmap == null) { // cache bitmap not exist
			// False means this view's task already targets this url, so nothing new is queued.
			if (shouldDownload(url, imageView) == true) {
				if (onLoadListener != null) {
					onLoadListener.onPreReserved(imageView, url);
				}
				final ImageLoadTask task = new ImageLoadTask(this,
						imageView, url, onLoadListener, option, listener);
				// The placeholder ties the view to its task; getTaskFromView reads the task back
				// through it.
				PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(
						this, task);
				imageView.setImageDrawable(placeholderDrawable);
				if (ImageLogger.canDebug()) {
					ImageLogger.debug("pushTaskIntoQueue : " + task);
				}
				taskQueue.add(task);
				drainTaskQueue();
			}
		} else {
			// The result is ignored; the call only cancels a pending task for a different url on
			// this view.
			shouldDownload(url, imageView);//stop old request
			imageView.setImageBitmap(safeBitmap.getBitmap());
			executeOnLoadCompletedListener(url, onLoadListener, imageView,
					true, safeBitmap);
		}
	}

	@Override
	public void setMaxThreadCount(final int count) {
		maxThreadCount = count;
		availableThreadCount = count;
	}

	

	public final void drainTaskQueue() {
		while (true) {
			// Used only for the debug line below, not for the decision to start tasks.
			final int actualAvailalbeThreadCount = maxThreadCount
					- runningThreadCount.get();

			if (actualAvailalbeThreadCount < 0) {
				if (ImageLogger.canDebug()) {
					ImageLogger.debug(String
							.format("** actualAvailalbeThreadCount (%d),  availableThreadCount(%d) > 0 ",
									actualAvailalbeThreadCount,
									availableThreadCount));
				}
			}

			boolean canPop = availableThreadCount > 0;
			if (!canPop) {
				break;
			}

			final ImageLoadTask task = taskQueue.poll();
			if (task == null) {
				break;
			}
			if (task.cancelled()) {
				continue;
			}
			if (task.finished) {
				ImageLogger.warn("task is already executed once : " + task);
				continue;
			}
			// Another task may have filled the cache since this one was queued; then it is served
			// from memory and the key's in-progress mark is cleared.
			final SafeBitmap safeBitmap = imageMemoryCacher.getSafeBitmapFromCache(task.key);
			if (safeBitmap != null) { // cache bitmap exist
				ImageView imageView = task.getImageView();
				shouldDownload(task.url, imageView);
				downloadingHolder.completed(task.key);
				task.displayBitmap(safeBitmap);
				continue;
			}
			// Parks the task so that only one download for each key runs at a time.
			if (downloadingHolder.isInProgress(task.key)) {
				if (ImageLogger.canDebug()) {
					ImageLogger.debug("* duplicated url : " + task.key);
				}
				duplicatedTaskSet.add(task);
				continue;
			}

			try {
				if (ImageLogger.canDebug()) {
					ImageLogger.debug("* execute " + task);
				}
				// From HONEYCOMB on, AsyncTask.execute runs tasks one at a time, so the thread
				// pool executor is requested explicitly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new Void[0]);
				} else {
					task.execute(new Void[0]);
				}
			} catch (RejectedExecutionException e) {
				ImageLogger.warn("RejectedExecutionException occurred : ", e);
				task.finishTask();
				taskQueue.clear();
				continue;
			} catch (Exception e) {
				ImageLogger.warn("can not execute task : ", e);
				task.finishTask();
				continue;
			}
		}
		// Parked duplicates are looked at again after each drain, since their key may have
		// finished meanwhile.
		handleDuplicatedTasks();
	}

	private void handleDuplicatedTasks() {
		if (duplicatedTaskSet.size() == 0) {
			return;
		}
		if (ImageLogger.canDebug()) {
			ImageLogger.debug(String.format(
					"handleDuplicatedTask (duplicatedTaskSet = %s, maxThreadCount = %d)",
					duplicatedTaskSet, maxThreadCount));
		}
		// Finished tasks are collected and removed after the loop, because removing from the
		// HashSet while iterating it would throw ConcurrentModificationException.
		ArrayList<ImageLoadTask> completedQueue = new ArrayList<ImageLoadTask>();

		boolean needRetryTask = requeueDuplicatedTasks(completedQueue);

		for (ImageLoadTask completed : completedQueue) {
			duplicatedTaskSet.remove(completed);
		}
		if (needRetryTask) {
			// Removing the pending post first keeps at most one drainQueueRunnable waiting on the
			// handler.
			handler.removeCallbacks(drainQueueRunnable);
			handler.post(drainQueueRunnable);
		}
		if (ImageLogger.canDebug()) {
			ImageLogger.debug("duplicatedTaskSet.size : "
					+ duplicatedTaskSet.size());
		}
	}

	/**
	 * Cancelled or view-less tasks are dropped, tasks whose key is still in progress stay parked,
	 * and the rest leave the set: a cache miss sends the task back to the queue and returns true,
	 * a hit is displayed at once.
	 */
	private boolean requeueDuplicatedTasks(ArrayList<ImageLoadTask> completedQueue) {
		boolean needRetryTask = false;
		for (ImageLoadTask duplicated : duplicatedTaskSet) {
			if (duplicated.cancelled() || duplicated.getImageView() == null) {
				completedQueue.add(duplicated);
				continue;
			}
			if (downloadingHolder.isInProgress(duplicated.key)) {
				continue;
			}
			completedQueue.add(duplicated);// it will be removed from duplicatedTaskSet
			SafeBitmap safeBitmap = imageMemoryCacher.getSafeBitmapFromCache(duplicated.key);
			if (safeBitmap == null) {
				taskQueue.add(duplicated);
				needRetryTask = true;
				continue;
			}
			duplicated.displayBitmap(safeBitmap);// display bitmap;

		}

		return needRetryTask;
	}

	private void cancelTask(final ImageLoadTask task) {
		if (ImageLogger.canDebug()) {
			ImageLogger.debug("cancelTask " + task);
		}
		try {
			boolean remove = false;
			// LinkedList.remove(Object) removes only the first match, so the loop repeats until no
			// copy is left.
			do {
				remove = taskQueue.remove(task);
			} while (remove);
		} catch (Exception e) {
			ImageLogger.warn(e);
		}
		task.cancel(true);
	}

	public void onMovedToScrapHeap(ImageView imageView) {
		ImageLogger.debug("onMovedToScrapHeap");
		ImageLoadTask task = getTaskFromView(imageView);

		if (task != null) {
			cancelTask(task);
		}
	}

	/**
	 * Returns false only when the view's current task has an equal raw url (the key is not used
	 * here); a task for a different url is cancelled first and true is returned.
	 */
	private boolean shouldDownload(final String url, final ImageView imageView) {

		ImageLoadTask task = getTaskFromView(imageView);

		if (task != null) {
			String loadedUrl = task.url;
			if (loadedUrl != null && loadedUrl.equals(url)) {
				ImageLogger.debug("url is already being downloaded : " + url);
				return false;
			} else {
				cancelTask(task);
			}
		}
		return true;
	}

	@Override
	public void cancelDownload(ImageView imageView) {
		ImageLoadTask task = getTaskFromView(imageView);
		if (task != null) {
			cancelTask(task);
		}
	}

	/**
	 * Finds a task only while the view's drawable is a PlaceholderDrawable; once a bitmap replaces
	 * it, this returns null.
	 */
	public static ImageLoadTask getTaskFromView(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof PlaceholderDrawable) {
				PlaceholderDrawable placeHolderDrawable = (PlaceholderDrawable) drawable;
				return placeHolderDrawable.task.get();
			}
		}
		return null;
	}

	public void setBitmapOptions(BitmapFactory.Options options) {
		this.bitmapOptions = options;
	}

	public final SafeBitmap downloadBitmap(String url, CancelableTask task, AdditionalOption option,
			OnDownloadExceptionListener listener) {
		holdBackgroundDownloader();

		if (ImageLogger.canDebug()) {
			ImageLogger.debug(String.format("downloadBitmap (%s)", url));
		}

		AssertException.assertNotNull(task);
		// This url-only SafeBitmap is what the caller gets back on a bad URL, a status other than
		// 200, or an error.
		SafeBitmap bitmap = new SafeBitmap(url);

		HttpGet request = null;
		try {
			request = new HttpGet(url);
		} catch (IllegalArgumentException e) {
			ImageLogger.warn("IllegalArgumentException from " + url, e);
			return bitmap;
		}

		if (option != null) {
			option.addServiceHeader(request);
		}

		HttpClient client = AndroidHttpClient.newInstance(HandyHttpClientImpl.userAgent);

		try {
			HttpResponse response = client.execute(request);

			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				ImageLogger.warn("Error " + statusCode
						+ " while retrieving bitmap from " + url);
				return bitmap;
			}

			bitmap = decodeResponse(url, task, bitmap, response);
		} catch (OutOfMemoryError e) {
			ImageLogger.warn("Got oom exception", e);
			imageMemoryCacher.handleOutOfMemory(e);
		} catch (Exception e) {
			request.abort();
			ImageLogger.warn("Error while retrieving bitmap from " + url, e);
			if (listener != null) {
				listener.onException(e);
			}
		} finally {
			if (client instanceof AndroidHttpClient) {
				((AndroidHttpClient) client).close();
			}
		}
		// A task cancelled while its bitmap was being fetched gets a released SafeBitmap, even if
		// decoding succeeded.
		if (task.cancelled()) {
			bitmap.release();
		}
		return bitmap;
	}

	/**
	 * With a null entity the passed bitmap is returned unchanged; otherwise the stream is closed
	 * and the entity consumed even if decoding throws.
	 */
	private SafeBitmap decodeResponse(String url, CancelableTask task, SafeBitmap bitmap, HttpResponse response)
			throws IOException {
		InputStream inputStream = null;
		final HttpEntity entity = response.getEntity();
		if (entity != null) {
			try {
				inputStream = entity.getContent();
				// decodeStream returns null for data it cannot decode, and that null is wrapped as
				// is; bitmapOptions stays null unless setBitmapOptions was called.
				bitmap = new SafeBitmap(
						BitmapFactory.decodeStream(
								new CancelableFlushedInputStream(inputStream, task),
								null,
								bitmapOptions),
						url);
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				entity.consumeContent();
			}
		}
		return bitmap;
	}

	public final void holdBackgroundDownloader() {
		if (backgroundDownloader != null) {
			backgroundDownloader.hold();
		}
	}

	public void setDownloadableToFileCacheFactory(
			DownloadableToFileCacheFactory fileCacheFactory) {
		this.fileCacheFactory = fileCacheFactory;
	}

	@Override
	public void setImageViewBackgroundColor(int color) {
		this.imageViewBackgroundColor = color;
	}

	@Override
	public String toString() {
		return String.format(
				"runningThreadCount : %d, " //$NON-NLS-1$
						+ "availableThreadCount / maxThreadCount : %d / %d\n", //$NON-NLS-1$
				runningThreadCount.get(), availableThreadCount, maxThreadCount,
				taskQueue.size())
				+ String.format("taskQueue : %s\n" //$NON-NLS-1$
						+ "duplicatedTaskSet : %s\n" //$NON-NLS-1$
						+ "downloadingHolder : %s", //$NON-NLS-1$
						taskQueue, duplicatedTaskSet, downloadingHolder);
	}

	public final void scheduleHold() {
		// Removing the pending post before posting again means only the most recent call's delay
		// counts.
		handler.removeCallbacks(delayedHoldRunnable);
		handler.postDelayed(delayedHoldRunnable, holdDelay);
	}

	@Override
	public int getMaxThreadCount() {
		return maxThreadCount;
	}

	@Override
	public ImageFileCacher getImageFileCacher() {
		return imageFileCacher;
	}

	@Override
	public void setImageMemoryCacher(ImageMemoryCacherImpl imageMemoryCacher) {
		AssertException.assertNotNull(imageMemoryCacher);
		this.imageMemoryCacher = imageMemoryCacher;
	}

	@Override
	public ImageMemoryCacherImpl getImageMemoryCacher() {
		return imageMemoryCacher;
	}

	/**
	 * Only empties the collections and resets availableThreadCount; tasks that have already
	 * started are not cancelled here.
	 */
	@Override
	public void clearTasks() {
		if (ImageLogger.canInfo()) {
			ImageLogger.info("=== clearTasks ===");
		}
		taskQueue.clear();
		duplicatedTaskSet.clear();
		downloadingHolder.clear();
		availableThreadCount = maxThreadCount;
	}
}
