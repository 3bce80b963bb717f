/*
 * Keeps pending downloads in a blocking queue and runs threadSize BackgroundImageDownloaderThread
 * workers on a fixed pool; each worker gets this object and pulls requests through takeRequest.
 * pendingCount grows with each reservation and is what waitUntilCompleted polls; only
 * clearReservation lowers it in this class. terminationLatch starts at one count per worker for
 * waitUntilTerminated. hold and resume flip the volatile suspended flag, and resume wakes threads
 * waiting on suspendLock.
 */
package jp.quatenex.gallery.android.image;

import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

import unnamed.BackgroundImageDownloaderThread;
import unnamed.DownloadRequest;

public class BackgroundImageDownloaderImpl implements BackgroundImageDownloader {

    public OnDownloadExceptionListener exceptionListener;
    
    /**
     * Read only by start, so changing it after start does not resize the running pool.
     */
    int threadSize = 3;
    
    /**
     * Indexed by the cacheIdx passed to reserveDownload; null until one of the cacher setters
     * runs.
     */
    public DirectDownloadSupportFileCacher[] cachers;
    
    public CountDownLatch terminationLatch;
    
    public volatile boolean suspended = false;
    
    private ExecutorService executor;

    public AdditionalOption additionalOption = new AdditionalOption.EmptyServiceType();

    public AtomicInteger pendingCount = new AtomicInteger();

    public Object suspendLock = new Object();
    
    public DownloadableToFileCacheFactory cacheFactory = new DownloadableToFileCacheFactoryDefaultImpl();
    
    public BackgroundImageDownloaderImpl() {
        // Reapplies the default of 3 workers.
        setThreadSize(threadSize);
    }
    
    public void setThreadSize(int threadSize) {
        this.threadSize = threadSize;
    }

    @Override
    public void setAdditionalOption(AdditionalOption additionalOption) {
        this.additionalOption = additionalOption;
    }

    public void setImageFileCacherImpl(final DirectDownloadSupportFileCacher fileCacheImpl) {
        // Replaces any earlier array with one element, so only cacheIdx 0 is valid afterwards.
        cachers = new DirectDownloadSupportFileCacher[1];
        cachers[0] = fileCacheImpl;
    }

    public void setImageFileCacherArray(final ImageFileCacherImpl[] array) {
        this.cachers = array;
    }
    
    @Override
    public void setOnDownloadExceptionListener(OnDownloadExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }
    
    @Override
    public void reserveDownload(String key) {
        reserveDownload(key, 0);
    }

    @Override
    public void reserveDownload(String key, int cacheIdx) {
        // Empty keys are dropped without being queued or counted.
        if (!StringUtils.isEmpty(key)) {
            queue.add(new DownloadRequest(this, key, cacheIdx));
            pendingCount.incrementAndGet();
        }
    }
    
    @Override
    public void clearReservation() {
        queue.clear();
        pendingCount.set(0);
        if (ImageLogger.canInfo()) {
            ImageLogger.info("clearReservation()");
        }
    }
    
    @Override
    public void start() {
        // Creates a fresh latch sized to the worker count and submits one worker per pool thread.
        terminationLatch = new CountDownLatch(threadSize);
        executor = Executors.newFixedThreadPool(threadSize);
        for (int i = 0; i < threadSize; i++) {
            executor.execute(new BackgroundImageDownloaderThread(this));
        }
    }

    @Override
    public void waitUntilCompleted() {
        // Polls every 100 ms rather than blocking; it keeps looping for as long as the count stays
        // nonzero.
        while (pendingCount.get() != 0) {
            SystemClock.sleep(100L);
        }
    }
    
    LinkedBlockingQueue<DownloadRequest> queue = new LinkedBlockingQueue<DownloadRequest>();

    public DownloadRequest takeRequest() throws InterruptedException {
        // Blocks until a request arrives or the thread is interrupted, as shutdownNow in stop
        // does.
        return queue.take();
    }
    
    public boolean isSuspended() {
        return suspended;
    }
    
    public void setDownloadableToFileCacheFactory(DownloadableToFileCacheFactory impl) {
        this.cacheFactory = impl;
    }
    
    @Override
    public void hold() {
        // Only sets the flag, without taking suspendLock; workers observe it through isSuspended.
        if (!suspended) {
            suspended = true;
            if (ImageLogger.canDebug()) {
                ImageLogger.info("=== hold ===");
            }
        }
        
    }

    @Override
    public void resume() {
        synchronized (suspendLock) {
            // The check and reset happen under suspendLock, the same monitor waiting workers use,
            // so notifyAll reaches them.
            if (!suspended) {
                return;
            }
            suspended = false;
            suspendLock.notifyAll();
        }
        
        if (ImageLogger.canDebug()) {
            ImageLogger.info("=== resume ===");
        }
    }
    
    @Override
    public void stop() {
        clearReservation();
        if (executor != null) {
            // The queue is cleared first, then shutdownNow interrupts the running workers.
            executor.shutdownNow();
        }
        
    }

    @Override
    public void waitUntilTerminated() {
        try {
            // Requires start to have run, since terminationLatch is created only there; an
            // interrupt ends the wait early with a warning.
            terminationLatch.await();
        } catch (InterruptedException e) {
            ImageLogger.warn("waitUntilTerminated", e);
        }
    }
}
