/*
 * Worker loop that repeatedly takes queued download requests from the downloader and runs a
 * cacher-backed download for each one until the thread is interrupted. While the downloader's
 * suspended flag is set, the loop blocks on the downloader's suspend lock until notified. Each
 * request's index chooses which of the downloader's cachers receives the data. The downloader's
 * pending counter is decremented once per request taken, whether the download succeeds or fails.
 * On exit, the thread counts down the downloader's termination latch.
 */
package unnamed;

import jp.quatenex.gallery.android.image.BackgroundImageDownloaderImpl;
import jp.quatenex.gallery.android.image.CancelableTask;
import jp.quatenex.gallery.android.image.ImageLogger;

public final class BackgroundImageDownloaderThread implements CancelableTask, Runnable {
    final BackgroundImageDownloaderImpl downloader;

    public BackgroundImageDownloaderThread(BackgroundImageDownloaderImpl backgroundImageDownloaderImpl) {
        this.downloader = backgroundImageDownloaderImpl;
    }

    @Override
    public final void run() {
        if (ImageLogger.canInfo()) {
            ImageLogger.info("=== FileDownloaderThread started ===");
        }
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // Waits only once per pass; after a notify, the loop goes straight on to take a
                // request without checking the flag again.
                synchronized (this.downloader.suspendLock) {
                    if (this.downloader.suspended) {
                        this.downloader.suspendLock.wait();
                    }
                }
                // A null request means nothing was taken this pass, and the loop simply checks for
                // interruption again.
                DownloadRequest request = this.downloader.takeRequest();
                if (request != null) {
                    try {
                        // Passes this object as the cancellation source, and its cancelled()
                        // always returns false.
                        this.downloader.cacheFactory.getNewInstance(request.url, this.downloader.cachers[request.index], this, this.downloader.exceptionListener, this.downloader.additionalOption).execute();
                    } catch (Exception e) {
                        ImageLogger.warn("download exception", e);
                    } finally {
                        // Runs in finally, so a failed download still lowers the pending count.
                        this.downloader.pendingCount.decrementAndGet();
                    }
                }
            }
        } catch (InterruptedException e2) {
            if (ImageLogger.canDebug()) {
                ImageLogger.debug(e2);
            }
        }
        if (ImageLogger.canInfo()) {
            ImageLogger.info("=== FileDownloaderThread terminated ===");
        }
        // Reached after interruption, letting a stopper waiting on terminationLatch proceed.
        this.downloader.terminationLatch.countDown();
    }

    @Override
    public final boolean cancelled() {
        return false;
    }

    @Override
    public final String toString() {
        return "BackgroundImageDownloader";
    }
}
