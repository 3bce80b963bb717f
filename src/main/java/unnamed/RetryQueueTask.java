/*
 * Runnable that makes the image downloader process its task queue again, logging the retry when
 * debug logging is enabled.
 */
package unnamed;

import jp.quatenex.gallery.android.image.ImageDownloaderImpl;
import jp.quatenex.gallery.android.image.ImageLogger;

public final class RetryQueueTask implements Runnable {
    final ImageDownloaderImpl downloader;

    public RetryQueueTask(ImageDownloaderImpl imageDownloaderImpl) {
        this.downloader = imageDownloaderImpl;
    }

    @Override
    public final void run() {
        if (ImageLogger.canDebug()) {
            ImageLogger.debug("*** retry handleQueue");
        }
        this.downloader.drainTaskQueue();
    }
}
