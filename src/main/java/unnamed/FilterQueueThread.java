/*
 * Single consumer thread for the filter handler's task queue. It blocks until a task arrives, then
 * applies the task to the handler's current bitmap. Around each call, the thread holds its own
 * reference to that bitmap and releases it afterwards. The loop ends when the thread is
 * interrupted.
 */
package unnamed;

import jp.quatenex.gallery.android.deco.filter.FilterHandlerImpl;
import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.SafeBitmap;

public final class FilterQueueThread extends Thread {

    final FilterHandlerImpl filterHandler;

    public FilterQueueThread(FilterHandlerImpl filterHandlerImpl) {
        this.filterHandler = filterHandlerImpl;
    }

    @Override
    public final void run() {
        ImageLogger.info("===== FilterThreadWithQueue BEGIN =====");
        while (!Thread.currentThread().isInterrupted()) {
            // Starts with an empty handle so the finally block has something to release even if
            // take() is interrupted before a bitmap is read.
            SafeBitmap safeBitmap = new SafeBitmap();
            try {
                FilterTask filterTask = this.filterHandler.taskQueue.take();
                // Reads currentBitmap only after a task arrives, so each task uses the bitmap that
                // is current when it is dequeued, not when it was queued.
                safeBitmap = this.filterHandler.currentBitmap;
                safeBitmap.increase();
                ImageLogger.info(String.format("========== run filter (%s, %s) from queue ", new Object[]{safeBitmap.toString(), filterTask}));
                filterTask.applyFilter(safeBitmap);
            } catch (InterruptedException e) {
                ImageLogger.debug("FilterThreadWithQueue is interrupted ");
                // The finally block still runs and releases the placeholder handle before the loop
                // exits.
                break;
            } finally {
                safeBitmap.release();
            }
        }
        ImageLogger.info("===== FilterThreadWithQueue END =====");
    }
}
