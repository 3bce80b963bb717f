/*
 * Periodic health check for the image downloader. It logs the downloader's state. If no threads
 * are running but the available thread count differs from the maximum, it resets the count to the
 * maximum, calls scheduleHold, and drains the task queue. Otherwise, when info logging is enabled,
 * it logs heap usage and both image caches.
 */
package unnamed;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.gallery.android.image.ImageDownloaderImpl;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.MemoryProfileHelper;

public final class ThreadPoolCheckTask implements Runnable {
    final ImageDownloaderImpl downloader;

    public ThreadPoolCheckTask(ImageDownloaderImpl imageDownloaderImpl) {
        this.downloader = imageDownloaderImpl;
    }

    @Override
    public final void run() {
        if (ImageLogger.canInfo()) {
            ImageLogger.info(this.downloader);
        }
        // No running threads means every slot should be free; an available count below the maximum
        // then means slots were lost without being returned.
        if (this.downloader.runningThreadCount.get() == 0 && this.downloader.maxThreadCount != this.downloader.availableThreadCount) {
            ImageLogger.warn(String.format("available thread depleted", new Object[0]));
            // Restores the count before draining, so the drain below can start new threads.
            this.downloader.availableThreadCount = this.downloader.maxThreadCount;
            this.downloader.scheduleHold();
            this.downloader.drainTaskQueue();
        } else if (ImageLogger.canInfo()) {
            AssertException.assertNotNull(this.downloader.imageMemoryCacher);
            MemoryProfileHelper.infoHeapMemoryInfo("none");
            ImageLogger.info(this.downloader.imageMemoryCacher);
            ImageLogger.info(this.downloader.imageFileCacher);
        }
    }
}
