/*
 * Coordinates downloads into the cache so that concurrent tasks for the same URL fetch it only
 * once. download first looks for an existing cache file. If there is none, tryToDownload borrows a
 * per-URL ReentrantLock from a reference-counted map, checks the cache again while holding the
 * lock, downloads into a temp file, renames it into the cache, and sets the result on the task.
 * When storage is not writable, useDirectStream decides between throwing and handing back the raw
 * download stream. cacheFileManager and fileDownloaderFactory must be set before getTask is
 * called.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.io.NotAvailableExternalStorageException;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.io.CancelException;

import unnamed.LockedCounter;

public class BasicFileDownloadTaskManager<P> implements FileDownloadTaskManager<P> {

    /**
     * Each attempt waits up to 20 lock tries of 1000 ms, so 3 attempts can wait about 3 × 20 × 1 s
     * = 60 s before the "timeout" IOException.
     */
    private static final int MAX_TRY_COUNT = 3;

    /**
     * The retry count for acquiring the lock.
     */
    private static final int TRY_ACQUIRE_LOCK_RETRY_COUNT = 20;
    /**
     * The interval milliseconds to acquire lock.
     */
    private static final int TRY_ACQUIRE_LOCK_INTERVAL_MILLISECONDS = 1000;

    /**
     * logger
     */
    protected final Logger logger = ToyboxDownloaderContext.getDownloaderLogger();

    /**
     * true の場合は外部ストレージが使用不可の場合、ダウンロードのInputStreamを直接返却します。
     * false の場合は外部ストレージが使用不可の場合、{@link NotAvailableExternalStorageException}を送出します。
     */
    protected final boolean useDirectStream;

    /**
     * キャッシュ保管機構管理クラス。
     */
    protected CacheFileManager<P> cacheFileManager;
    /**
     * FileDownloader生成クラス。
     */
    protected FileDownloaderFactory<P> fileDownloaderFactory;

    /**
     * Guarded by synchronizing on the map itself. Keys are URLs only, so the same URL with
     * different parameters shares one lock. An entry is removed when its count reaches zero.
     */
    private final Map<String, LockedCounter> lockEntries = new HashMap<String, LockedCounter>();

    public BasicFileDownloadTaskManager(boolean useDirectStream) {
        this.useDirectStream = useDirectStream;
    }

    /**
     * Defaults to returning the direct stream when storage is not writable.
     */
    public BasicFileDownloadTaskManager() {
        this(true);
    }

    @Override
    public void cancel(FileDownloadTask<P> task) {
        task.cancel();
    }

    @Override
    public void download(FileDownloadTask<P> task) throws CancelException, IOException {
        // On a cache hit the file is set on the task and nothing is downloaded.
        if (!checkCacheFileExistsAndSetToTask(task)) {
            tryToDownload(task);
        }
    }

    @Override
    public FileDownloadTask<P> getTask(String url, P parameters, DownloadObserver downloadObserver) {
        // Fails fast if either setter was not called.
        this.assertInitialization();
        BasicFileDownloadTask<P> task = new BasicFileDownloadTask<P>(url, parameters, downloadObserver);
        return task;
    }

    protected void assertInitialization() throws IllegalStateException {
        if (cacheFileManager == null) {
            throw new IllegalStateException("CacheFileManager isn't initialized.");
        }
        if (fileDownloaderFactory == null) {
            throw new IllegalStateException("FileDownloaderFactory isn't initialized.");
        }
    }

    /**
     * Increments the user count and returns the lock without acquiring it. Every call must be
     * paired with returnLock for the same URL.
     */
    protected final ReentrantLock borrowLock(final String url) {
        synchronized (lockEntries) {
            LockedCounter counter = lockEntries.get(url);
            if (counter == null) {
                counter = new LockedCounter();
                lockEntries.put(url, counter);
            }
            counter.count++;
            return counter.lock;
        }
    }

    protected boolean checkCacheFileExistsAndSetToTask(FileDownloadTask<P> task) throws IOException {
        File file = getCacheFile(task);
        boolean result = false;
        if (file != null) {
            task.setFile(file);
            result = true;
        }
        return result;
    }

    protected File getCacheFile(FileDownloadTask<P> task) throws IOException {
        File file = cacheFileManager.getCacheFile(task.getUrl(),
                task.getParameters());
        // A path that exists but is not a regular file counts as a cache miss.
        if (file == null || !file.isFile()) {
            file = null;
        } else {
            if (logger.isLogging(LogLevel.VERBOSE)) {
                logger.verbose(
                        "[FileDownloadTaskManager] cache file exists.\n" +
                                " > file=" + file.getAbsolutePath());
            }
        }
        return file;
    }

    /**
     * Once the count drops to zero the entry is removed, and the next borrower for that URL gets a
     * fresh lock.
     */
    protected final void returnLock(final String url, final ReentrantLock lock) {
        synchronized (lockEntries) {
            LockedCounter counter = lockEntries.get(url);
            counter.count--;
            if (counter.count <= 0) {
                lockEntries.remove(url);
            }
        }
    }

    /**
     * downloads the file and set to the task.
     */
    protected void tryToDownload(FileDownloadTask<P> task) throws CancelException, IOException {
        for (int i = 0; i < MAX_TRY_COUNT; i++) {
            if (task.isCanceled()) {
                throw new CancelException();
            }
            // Any nonzero value means the file cannot be written, and that code is passed into the
            // exception.
            int availability = cacheFileManager.canWriteFile();
            if (availability != 0) {
                if (!useDirectStream) {
                    throw new NotAvailableExternalStorageException(availability, "can't write file.");
                } else {
                    FileDownloader<P> downloader = this.fileDownloaderFactory.newFileDownloader(task.getUrl(),
                            task.getParameters(), task.getDownloadObserver());
                    task.setFileDownloader(downloader);
                    task.setInputStream(downloader.download());
                    return;
                }
            }
            // Borrowed before the try block so that the finally block always returns it.
            ReentrantLock lock = borrowLock(task.getUrl());

            try {
                // A failed wait can come from the timeout or from an interrupt. A cancelled task
                // stops here; otherwise the next attempt begins.
                if (!tryAcquireLock(lock)) {
                    if (task.isCanceled()) {
                        throw new CancelException();
                    }
                    continue;
                }
                // the cache may have been created while waiting for the lock,
                // so we don't need to request again.
                File targetFile = getCacheFile(task);

                // Still missing after the recheck, so this thread is the one that downloads.
                if (targetFile == null) {

                    // create FileDownloader and download.
                    FileDownloader<P> downloader = this.fileDownloaderFactory.newFileDownloader(task.getUrl(),
                            task.getParameters(), task.getDownloadObserver());
                    task.setFileDownloader(downloader);

                    File file = cacheFileManager.getTempFile(task.getUrl(),
                            task.getParameters());
                    // download to the temp file.
                    downloader.download(file);
                    // Cleared after the download, so a later cancel of the task does not cancel or
                    // close the finished downloader.
                    task.setFileDownloader(null);

                    // move the temp file to the cache.
                    targetFile = cacheFileManager.renameFileFromTempToCache(task.getUrl(),
                            task.getParameters());
                }
                task.setFile(targetFile);
            } finally {
                // The lock may never have been acquired, so it is unlocked only if held; the
                // borrow count is returned in every case.
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
                returnLock(task.getUrl(), lock);
            }
            return;
        }

        // Reached only when every attempt failed to obtain the lock.
        throw new IOException("timeout");
    }

    /**
     * Returns true as soon as the lock is held. Returns false after 20 timed waits or on the first
     * interrupt.
     */
    private static boolean tryAcquireLock(ReentrantLock lock) {
        for (int j = 0; j < TRY_ACQUIRE_LOCK_RETRY_COUNT; j++) {
            try {
                if (lock.tryLock(TRY_ACQUIRE_LOCK_INTERVAL_MILLISECONDS, TimeUnit.MILLISECONDS)) {
                    return true;
                }
            } catch (InterruptedException e) {
                // An interrupt, for example from task cancel, ends the wait with the interrupt
                // flag cleared. The caller then sees isCanceled if the task was cancelled.
                return false;
            }
        }
        return false;
    }

    public void setCacheFileManager(CacheFileManager<P> cacheFileManager) {
        this.cacheFileManager = cacheFileManager;
    }

    public void setFileDownloaderFactory(FileDownloaderFactory<P> fileDownloaderFactory) {
        this.fileDownloaderFactory = fileDownloaderFactory;
    }

}
