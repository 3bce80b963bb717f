/*
 * Loads one image for an ImageView as an AsyncTask, within ImageDownloaderImpl's slot counting.
 * onPreExecute takes a slot from availableThreadCount and registers the key. loadBitmap and
 * fetchBitmap then try the file cache, a file-cache fetch and finally a direct download.
 * onPostExecute keeps whichever bitmap reached the memory cache first and displays it. finishTask,
 * reached from onPostExecute or onCancelled, returns the slot, completes the key and drains the
 * downloader's queue. The view is held weakly, and losing it counts as cancellation.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import jp.quatenex.gallery.android.image.CancelableTask;
import jp.quatenex.gallery.android.image.ImageDownloader.OnLoadListener;
import jp.quatenex.gallery.android.image.ImageDownloaderHelper;
import jp.quatenex.gallery.android.image.ImageDownloaderImpl;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.OnDownloadExceptionListener;
import jp.quatenex.gallery.android.image.SafeBitmap;
import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

public final class ImageLoadTask extends AsyncTask implements CancelableTask
{
    final ImageDownloaderImpl downloader;
    private AdditionalOption option;
    public String url;
    /**
     * Derived from url by ImageDownloaderHelper and used as the key for the memory cache, the file
     * cache and downloadingHolder.
     */
    public String key;
    public boolean finished;
    
    private final WeakReference<ImageView> imageViewRef;
    private OnLoadListener onLoadListener;
    private OnDownloadExceptionListener downloadExceptionListener;
    
    /**
     * True between onPreExecute and finishTask, so the slot is taken and returned at most once per
     * run.
     */
    boolean executing;

    final protected Object doInBackground(final Object... params) {
       return this.loadBitmap();
    }

    final protected void onPostExecute(final Object result) {
        SafeBitmap safeBitmap = (SafeBitmap)result;

        try {
            // A null result becomes an empty SafeBitmap so the release and display steps below
            // never see null.
            if (safeBitmap == null) {
                safeBitmap = new SafeBitmap();
            }
            if (this.cancelled()) {
                safeBitmap.release();
                return;
            }
            SafeBitmap safeBitmapFromCache = this.downloader.imageMemoryCacher.getSafeBitmapFromCache(this.key);
            // Another task may have cached the same key in the meantime, in which case the cached
            // bitmap is shown and this one is released.
            if (safeBitmapFromCache != null) {
                if (ImageLogger.canInfo()) {
                    ImageLogger.info("* duplicated bitmap loaded (it will be discarded) : " + safeBitmap.toString());
                }
                safeBitmap.release();
            }
            else {
                this.downloader.imageMemoryCacher.addSafeBitmapToCache(this.key, safeBitmap);
                safeBitmapFromCache = safeBitmap;
            }
            this.displayBitmap(safeBitmapFromCache);
        }
        finally {
            // In finally so the slot is returned even when caching or display throws.
            this.finishTask();
        }
    }

    private ImageLoadTask(final ImageDownloaderImpl downloader, final ImageView imageView, final String url, final OnLoadListener onLoadListener) {
        super();
        this.executing = false;
        this.finished = false;
        this.downloader = downloader;
        this.url = url;
        this.key = ImageDownloaderHelper.getKeyUrlFromUrl(url);
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.onLoadListener = onLoadListener;
    }

    private ImageLoadTask(final ImageDownloaderImpl imageDownloaderImpl, final ImageView imageView, final String url, final OnLoadListener onLoadListener, final AdditionalOption option) {
        this(imageDownloaderImpl, imageView, url, onLoadListener);
        this.option = option;
    }
    
    public ImageLoadTask(final ImageDownloaderImpl imageDownloaderImpl, final ImageView imageView, final String url, final OnLoadListener onLoadListener, final AdditionalOption option, final OnDownloadExceptionListener downloadExceptionListener) {
        this(imageDownloaderImpl, imageView, url, onLoadListener, option);
        this.downloadExceptionListener = downloadExceptionListener;
    }

    public final ImageView getImageView() {
        return (this.imageViewRef == null) ? null : this.imageViewRef.get();
    }

    public final String toString() {
        return "imageView : " + String.valueOf(this.imageViewRef.get()) + ", cancelled : " + this.cancelled() + ", task : " + this.url;
    }

    public final void finishTask() {
        if (!this.executing) {
            return;
        }
        this.executing = false;
        this.finished = true;
        final ImageDownloaderImpl downloader = this.downloader;
        // The returned slot is capped at maxThreadCount: with a maximum of 4 and
        // availableThreadCount already 4, the count becomes 5 and is set back to 4.
        ++downloader.availableThreadCount;
        if (downloader.availableThreadCount > downloader.maxThreadCount) {
            downloader.availableThreadCount = downloader.maxThreadCount;
        }
        this.downloader.downloadingHolder.completed(this.key);
        if (ImageLogger.canDebug()) {
            ImageLogger.debug(String.format("=== onPostExecutedSafely (used = %d, free  = %d, capacity = %d) ===", this.downloader.maxThreadCount - this.downloader.availableThreadCount, this.downloader.availableThreadCount, this.downloader.maxThreadCount));
        }
        this.downloader.drainTaskQueue();
    }

    final protected void onPreExecute() {
        if (!this.executing) {
            this.executing = true;
            final ImageDownloaderImpl downloader = this.downloader;
            --downloader.availableThreadCount;
            // Clamped at 0, so a task started with no free slot does not drive the count negative.
            if (this.downloader.availableThreadCount < 0) {
                this.downloader.availableThreadCount = 0;
            }
            this.downloader.downloadingHolder.register(this.key);
        }
        if (this.imageViewRef != null) {
            final ImageView imageView = this.imageViewRef.get();
            if (this.onLoadListener != null) {
                this.onLoadListener.onPreExecute(imageView);
            }
        }
    }

    public final boolean cancelled() {
        // A task counts as cancelled once its view is gone, even if cancel was never called.
        return this.getImageView() == null || super.isCancelled();
    }

    private SafeBitmap loadBitmap() {
        SafeBitmap safeBitmap = new SafeBitmap(this.url);
        try {
            if (this.onLoadListener != null) {
                this.onLoadListener.onBeginOfTask(this.getImageView(), this.url);
            }
            // Counted only around the fetch, and the finally below decrements it on success,
            // failure and cancellation alike.
            this.downloader.runningThreadCount.incrementAndGet();
            // A per-task exception listener takes precedence over the downloader's shared one.
            safeBitmap = this.fetchBitmap(this.url, this.key, this.option, (this.downloadExceptionListener != null) ? this.downloadExceptionListener : this.downloader.exceptionListener);
        }
        catch (Exception e) {
            // On failure the initial SafeBitmap built from url is released and returned after the
            // finally block runs.
            ImageLogger.warn(e);
            safeBitmap.release();
            return safeBitmap;
        }
        finally {
            // A view lost during the fetch releases the bitmap here, yet the bitmap is still
            // returned, and onPostExecute then sees the task as cancelled.
            if (this.cancelled()) {
                safeBitmap.release();
            }
            this.downloader.runningThreadCount.decrementAndGet();
            if (this.onLoadListener != null) {
                this.onLoadListener.onEndOfTask(this.getImageView(), this.url);
            }
        }
        return safeBitmap;
    }
    
    private SafeBitmap fetchBitmap(final String url, final String key, final AdditionalOption option, final OnDownloadExceptionListener onDownloadExceptionListener) {
        SafeBitmap safeBitmap = new SafeBitmap(url);
        // Skips all cache and download work for a task already cancelled and returns an empty
        // SafeBitmap.
        if (this.cancelled()) {
            return safeBitmap;
        }
        if (this.downloader.imageFileCacher != null) {
            safeBitmap = this.downloader.imageFileCacher.getNotNullSafeBitmapFromCache(key, this);
            if (safeBitmap.getBitmap() != null) {
                return safeBitmap;
            }
            this.downloader.holdBackgroundDownloader();
            boolean cached = false;
            try {
                cached = this.downloader.fileCacheFactory.getNewInstance(url, this.downloader.imageFileCacher, this, onDownloadExceptionListener, option).execute();
            }
            catch (FileNotFoundException ex) {
                // A FileNotFoundException from the file-cache fetch falls back to calling
                // downloadBitmap directly.
                return this.downloader.downloadBitmap(url, this, option, onDownloadExceptionListener);
            }
            // When the fetch reports false, the earlier cache-miss result is returned, whose
            // bitmap is null.
            if (cached) {
                return this.downloader.imageFileCacher.getNotNullSafeBitmapFromCache(key, this);
            }
        }
        else {
            safeBitmap = this.downloader.downloadBitmap(url, this, option, onDownloadExceptionListener);
        }
        return safeBitmap;
    }

    /**
     * AsyncTask calls onCancelled instead of onPostExecute after a cancel, so this path returns a
     * cancelled task's slot.
     */
    protected final void onCancelled() {
        this.finishTask();
    }

    public final void displayBitmap(final SafeBitmap safeBitmap) {
        final ImageView imageView = this.getImageView();
        if (ImageLogger.canDebug()) {
            ImageLogger.debug("markTaskCompleted : " + this);
        }
        if (imageView == null) {
            safeBitmap.release();
            return;
        }
        // The view may since have been bound to another task, and only the task the view still
        // points to sets its image.
        if (this == ImageDownloaderImpl.getTaskFromView(imageView)) {
            imageView.setImageBitmap(safeBitmap.getBitmap());
            if (safeBitmap.getBitmap() != null) {
                // On success the bitmap stays in use and is not released. A null bitmap reports
                // failure and falls through to the release.
                this.downloader.executeOnLoadCompletedListener(this.url, this.onLoadListener, imageView, true, safeBitmap);
                return;
            }
            this.downloader.executeOnLoadCompletedListener(this.url, this.onLoadListener, imageView, false, null);
        }
        safeBitmap.release();
    }
}
