/*
 * Runs one garbage-collection pass over a BasicCacheFileManager's cache directory. It deletes a
 * fraction of the files when free space is below the minimum, or when the file count has reached
 * the trigger and is above the minimum count. Files are sorted with the manager's sharedLock
 * comparator, the first gcDelPercent share is deleted with a sleep after each entry, and the
 * manager's file count is then requested with true. The thread field is cleared at the end.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;

import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.io.IOUtils$NoMediaFileFilter;
import jp.quatenex.toybox.common.util.LogLevel;
import jp.quatenex.toybox.downloader.basic.BasicCacheFileManager;

/**
 * キャッシュのGCを行うタスク
 */
public final class CacheGarbageCollector implements Runnable {

    /**
     * Cleared under this object's lock when run ends, whether or not the pass threw.
     */
    public volatile Thread thread;

    final BasicCacheFileManager manager;

    public CacheGarbageCollector(BasicCacheFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            if (this.manager.logger.isLogging(LogLevel.VERBOSE)) {
                this.manager.logger.verbosen("[GarbageCollector] gc is started : " + this.manager.getCacheDir().getAbsolutePath());
            }

            // The no-media filter leaves marker files out of both the count and the deletions; a
            // null listing makes files.length throw, which the catch below logs.
            File[] files = this.manager.getCacheDir().listFiles(new IOUtils$NoMediaFileFilter());

            // 空き容量が足りない場合はファイル数に関係なくGCする
            boolean notEnoughSpace = BaseCacheFileManager.hasEnoughSpace(BaseCacheFileManager.MIN_FREE_DISK_SPACE_BYTES) != 0;
            boolean hasManyFiles = (this.manager.gcOption.gcTriggerFileCount <= files.length);

            // Example: trigger 100, minimum 50, 120 files: hasManyFiles is true and 50 >= 120 is
            // false, so GC runs; low disk space runs it regardless of counts.
            if (notEnoughSpace || (hasManyFiles && !(this.manager.gcOption.minFileCount >= files.length))) {

                Arrays.sort(files, BasicCacheFileManager.sharedLock);

                // Truncates toward zero: 120 files at 0.2 delete 24, but 4 files at 0.2 delete
                // none.
                final int deleteAmount = (int)(files.length * this.manager.gcOption.gcDelPercent);
                for (int i = 0; i < deleteAmount; i++) {
                    // Directories are skipped yet still use up one of the deleteAmount slots.
                    if (files[i].isFile()) {
                        if (this.manager.logger.isLogging(LogLevel.VERBOSE)) {
                            this.manager.logger.verbosen("[GarbageCollector] delete : " + files[i].getName());
                        }

                        files[i].delete();
                    }

                    // Sleeps once per index, skipped entries included; an interrupt ends the pass
                    // through the catch below.
                    Thread.sleep(manager.fileCountLimit);
                }

                // Reached only after a deletion loop, so a pass that deletes nothing skips it.
                this.manager.getCacheFileCount(true);
            }

            if (this.manager.logger.isLogging(LogLevel.VERBOSE)) {
                this.manager.logger.verbosen("[GarbageCollector] gc is ended : " + this.manager.getCacheDir().getAbsolutePath());
            }
        }
        catch (Exception e) {
            this.manager.logger.debugn("[GarbageCollector] run()", e);
        }

        synchronized (this) {
            thread = null;
        }
    }
}
