/*
 * Replaces the single queue with an array of queues polled in index order, so lower indices are
 * served first. A reservation can first consult the file cacher at cacheIdx and skip URLs already
 * on disk unless forced. takeRequest returns at once while any queue has an item; when all are
 * empty it waits on queueLock until a reservation notifies, then returns null, so callers must
 * accept null and call again.
 */
package jp.quatenex.gallery.android.image;

import java.util.concurrent.ConcurrentLinkedQueue;

import jp.quatenex.android.common.exception.AssertException;
import jp.quatenex.android.commons.lang.StringUtils;

import unnamed.DownloadRequest;

public class BackgroundImageDownloaderWithMultiQueue extends BackgroundImageDownloaderImpl implements BackgroundImageDownloaderEx {

    Object queueLock = new Object();
    
    ConcurrentLinkedQueue<DownloadRequest>[] queues;
    
    public BackgroundImageDownloaderWithMultiQueue(int queueCount) {
        // A generic array cannot be created directly, so a raw array is filled; queueCount sets
        // the valid queueIdx range, 0 to queueCount - 1.
        queues = new ConcurrentLinkedQueue[queueCount];
        for (int i = 0; i < queueCount; i++) {
            queues[i] = new ConcurrentLinkedQueue<DownloadRequest>();
        }
    }

    @Override
    public void reserveDownload(String key, int cacheIdx) {
        // Two-argument reservations go to queue 0 with no file-cache check.
        reserveDownload(key, cacheIdx, 0, false, true);
    }
    
    @Override
    public void reserveDownload(String key, int cacheIdx, int queueIdx, boolean useFileCache, boolean forceDownload) {
        if (!StringUtils.isEmpty(key)) {
            AssertException.assertTrue(queueIdx < queues.length && queueIdx >= 0);

            if (useFileCache) {
                // The key is registered with the cacher before the existence check, even when the
                // download is then skipped.
                cachers[cacheIdx].reserveCachedFileMap(key);
                if (!forceDownload && cachers[cacheIdx].existsAsFile(key)) {
                    return;
                }
            }

            if (ImageLogger.canDebug()) {
                ImageLogger.debug(String.format("reserveDownload (cacherIdx : %d, queueIdx : %d, %s)", cacheIdx, queueIdx, key));
            }

            queues[queueIdx].add(new DownloadRequest(this, key, cacheIdx));
            pendingCount.incrementAndGet();
            
            // Notifies after adding, so a worker woken from takeRequest's wait finds the item on
            // its next poll.
            synchronized (queueLock) {
                queueLock.notifyAll();
            }
        }
    }

    @Override
    public void clearReservation() {
        for (ConcurrentLinkedQueue<DownloadRequest> queue : queues) {
            queue.clear();
        }
        pendingCount.set(0);
        if (ImageLogger.canInfo()) {
            ImageLogger.info("clearReservation()");
        }
    }
    
    @Override
    public void clearReservation(int queueIndex) {
        AssertException.assertTrue(queueIndex < queues.length && queueIndex >= 0);
        int removed = 0;
        while (queues[queueIndex].poll() != null) {
            removed++;
        }
        pendingCount.addAndGet(-removed);
        
        if (ImageLogger.canDebug()) {
            ImageLogger.debug("clearReservation " + queueIndex);
        }
    }
    
    @Override
    public final DownloadRequest takeRequest() throws InterruptedException {
        
        // Polls queue 0 first, then 1 and so on; an exception from one queue is logged and the
        // next is tried.
        for(ConcurrentLinkedQueue<DownloadRequest> queue : queues) {
            try {
                DownloadRequest request = queue.poll();
                if (request != null) {
                    return request;
                }
            } catch (Exception e) {
                ImageLogger.warn(e);
            }
        }

        synchronized (queueLock) {
            if (allQueuesEmpty()) {
                queueLock.wait();
            }
        }
        
        return null;
    }

    private boolean allQueuesEmpty() {
        for (ConcurrentLinkedQueue<DownloadRequest> queue : queues) {
            if (!queue.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
