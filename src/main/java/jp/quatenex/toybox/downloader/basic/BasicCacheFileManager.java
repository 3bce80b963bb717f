/*
 * Manages a single flat cache directory on top of BaseCacheFileManager, adding a cached file count
 * and a background garbage-collection thread. canWriteFile checks free space and, depending on the
 * result, either compares the file count with gcOption.gcTriggerFileCount or starts GC straight
 * away. The count is held in cachedFileCount, where -1 means not yet known; deleting and renaming
 * adjust it by one, and an adjustment while it is unknown triggers a full recount instead.
 * Fetching a file through getCacheFile stamps its last-modified time with the current time, while
 * hasCacheFile checks existence without touching it.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.common.util.Logger;

import unnamed.BaseCacheFileManager;
import unnamed.CacheGarbageCollector;
import unnamed.FileLastModifiedComparator;

/**
 * キャッシュファイルを読み書きするためのクラスです。
 * 
 */
public class BasicCacheFileManager<P> extends BaseCacheFileManager<P> {

    public static final GCOption DEFAULT_GC_OPTION = new GCOption(500, 20, 450, 0.3f);

    public static final FileLastModifiedComparator sharedLock = new FileLastModifiedComparator();

    public final GCOption gcOption;

    public final Logger logger;

    /**
     * -1 marks the count as unknown; reads and writes of it go through the synchronized methods
     * below.
     */
    private volatile int cachedFileCount = -1;

    private final CacheGarbageCollector gcRunner;

    public int fileCountLimit = 300;

    public BasicCacheFileManager(final String cacheDirPath) {
        this(cacheDirPath, null);
    }

    public BasicCacheFileManager(final String cacheDirPath, final GCOption gcOption) {
        super(cacheDirPath);
        this.logger = ToyboxDownloaderContext.getDownloaderLogger();
        this.gcOption = gcOption == null ? DEFAULT_GC_OPTION : gcOption;
        this.gcRunner = new CacheGarbageCollector(this);
    }

    /**
     * 空き容量を確認し、その結果に応じてキャッシュファイル数の確認またはGCを行う。
     * 
     * @return 空き容量の判定結果
     */
    @Override
    public int canWriteFile() {
        // A result of 0 leads only to a count check, which may start GC; any other result starts
        // GC immediately. Either way the value from hasEnoughSpace is returned unchanged.
        int result = hasEnoughSpace(5242880L);
        if (result == 0) {
            // ここに来たときだけキャッシュファイル数を確認する。そのあとGCが必要だったらGCを起動。
            checkCacheDirAndStartGC();
        } else {
            gc();
        }

        return result;
    }

    /**
     * キャッシュファイル削除
     * 
     * @param url
     * @param params
     * @throws IOException
     */
    @Override
    public final boolean deleteCacheFile(String url, P params) throws IOException {
        boolean result = true;
        // getCacheFile also resets the file's timestamp just before the delete. If no such file
        // exists, result stays true and the count is left alone.
        File file = getCacheFile(url, params);
        if (file.isFile()) {
            result = file.delete();
            if (result) {
                decreaseCacheFileCount();
            }
        }
        return result;
    }

    @Override
    public void gc() {
        // GCスレッドは同時に1つだけ起動する
        final CacheGarbageCollector runner = gcRunner;
        // Double-checked: the unsynchronized test skips the lock in the common case, and the test
        // inside the lock stops two callers that both saw null from starting two threads.
        if (runner.thread == null) {
            synchronized (runner) {
                if (runner.thread == null) {
                    runner.thread = new Thread(runner);
                    runner.thread.start();
                }
            }
        }
    }

    /**
     * 対象URL、パラメータに対応するキャッシュファイルを取得する。<br>
     * このときファイルの最後に更新された時刻を現在の時刻に更新する。
     * 
     * @param url URL
     * @param params パラメータ
     * @return キャッシュファイル
     * @throws IOException キャッシュのフォルダへのアクセス時にエラーが発生した場合
     */
    @Override
    public final File getCacheFile(String url, P params) throws IOException {
        File file = super.getCacheFile(url, params);
        // The return value of setLastModified is ignored, so a file that does not exist yet is
        // still returned as is.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    @Override
    public final File getTempFile(String url, P params) throws IOException {
        return new File(getCacheDir(), getTempFileName(url, params));
    }

    /**
     * 対象URL、パラメータに対応するキャッシュファイルが存在するかどうかを判定する<br>
     * 最終アクセス時刻は更新しない。
     * 
     * @param url URL
     * @param params パラメータ
     * @return キャッシュファイルを保持していればtrue
     */
    @Override
    public final boolean hasCacheFile(String url, P params) {
        try {
            // Builds the File directly instead of calling getCacheFile, so checking existence does
            // not refresh the timestamp.
            File file = new File(getCacheDir(), getCacheFileName(url, params));
            return file.isFile();

        } catch (IOException e) {
            logger.debugn("[BasicCacheFileManager] hasCacheFile()", e);
            return false;
        }
    }

    /**
     * 一時ファイルをキャッシュファイルの場所にリネームする。<br>
     * 
     * @param url URL
     * @param params パラメータ
     * @return ファイル名を変更したファイル
     * @throws IOException リネームに失敗した場合
     */
    @Override
    public File renameFileFromTempToCache(String url, P params) throws IOException {
        File tempFile = getTempFile(url, params);
        File cacheFile = getCacheFile(url, params);

        // renameTo reports failure by returning false rather than throwing; on failure the temp
        // file is removed and an IOException names both paths.
        if (tempFile.renameTo(cacheFile)) {
            increaseCacheFileCount();
            return cacheFile;
        } else {
            try {
                // 再度Tempファイルが溜まっていったりノイズになるので消しておく
                tempFile.delete();
            } catch (Exception e) {
                // 削除に失敗しても処理が終わる訳でもないので何もしない
            }
            throw new IOException("rename failed. (from : " + tempFile.getAbsolutePath() + " , to : "
                    + cacheFile.getAbsolutePath() + ")");
        }
    }

    /**
     * キャッシュファイル数を数えて、gcのtriggerCount以上ならGCを起動する
     */
    protected void checkCacheDirAndStartGC() {
        int cacheFileCount = getCacheFileCount(false);

        // Example: with gcTriggerFileCount at 450, a count of 449 does nothing and a count of 450
        // starts GC.
        if (gcOption.gcTriggerFileCount <= cacheFileCount) {
            if (logger.isLogging(LogLevel.VERBOSE)) {
                logger.verbosefn(
                        "[BasicCacheFileManager] checkCacheDirAndStartGC() : triggerCount={0}, cacheFileCount={1}",
                        gcOption.gcTriggerFileCount, cacheFileCount);
            }
            gc();
        }
    }

    protected final synchronized void decreaseCacheFileCount() {
        if (cachedFileCount < 0) {
            // While the count is unknown, a recount from disk replaces the decrement, since that
            // count already reflects the deletion.
            getCacheFileCount(true);
        } else {
            cachedFileCount--;
        }
    }

    public File getCacheDir() throws IOException {
        return super.getCacheDir("", null);
    }

    @Override
    protected final File getCacheDir(String url, P params) throws IOException {
        // url and params are ignored, so every cache and temp file lives in the same directory.
        return super.getCacheDir("", null);
    }

    public final synchronized int getCacheFileCount(boolean fresh) {
        if (fresh || cachedFileCount < 0) {
            try {
                // Counts every entry in the directory, temp files included. If listing fails, the
                // exception is logged and the previous value, possibly -1, is returned.
                cachedFileCount = getCacheDir().list().length;
            } catch (Exception e) {
                logger.debugn("[BasicCacheFileManager] getCacheFileCount()", e);
            }
        }

        return cachedFileCount;
    }

    protected final synchronized void increaseCacheFileCount() {
        if (cachedFileCount < 0) {
            getCacheFileCount(true);
        } else {
            cachedFileCount++;
        }
    }
}
