/*
 * Provides the shared naming and path logic for cache managers that keep each keyed item as a file
 * in one subdirectory of a custom cache directory. A key becomes a file name by dropping its
 * scheme-like prefix and joining a character sum with a hash code. Temp files reuse that name with
 * a .tmp suffix. deleteCacheAndTempFile combines the contract's deleteCacheFile with deleting the
 * file from getTempFile, and a static check compares free external storage with a required byte
 * count.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.io.IOUtils;
import jp.quatenex.toybox.common.lang.StringBuilderPool;
import jp.quatenex.toybox.common.util.Wrappers;
import jp.quatenex.toybox.downloader.basic.CacheFileManager;

public abstract class BaseCacheFileManager<P> implements CacheFileManager<P> {
    
    protected static final String TEMP_FILE_EXTENSION = ".tmp";
    
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; CacheGarbageCollector passes this to hasEnoughSpace as
     * its free-space threshold.
     */
    public static final long MIN_FREE_DISK_SPACE_BYTES = 5 * 1024 * 1024;

    /**
     * Subdirectory name handed to IOUtils; every key and param resolves to this same directory.
     */
    protected final String cacheSubDir;

    public BaseCacheFileManager(final String cacheSubDir) {
        this.cacheSubDir = cacheSubDir;
    }

    /**
     * ディスクに空きがあるかどうか
     *
     * @param requiredSize 必要な空き容量バイト数
     * @return int 空き容量がある場合は0、外部ストレージが使えない場合は1、空き容量がない場合は2
     */
    public static int hasEnoughSpace(final long requiredSize) {

        int ret;

        if (Wrappers.environment.isExternalStorageAvailable()) {
            final String absolutePath = Wrappers.environment.getExternalStorageDirectory().getAbsolutePath();
            // Equal counts as enough: with 5,242,880 bytes required and exactly 5,242,880 free,
            // the result is 0.
            ret = (requiredSize <= Wrappers.statFs.getFreeBytes(absolutePath)) ? 0 : 2;
        }
        else {
            ret = 1;
        }

        return ret;
    }

    @Override
    public boolean deleteCacheAndTempFile(final String key, final P param) {
        // Starts true and is ANDed with each step, so any failed delete or thrown exception gives
        // false, yet both steps are still attempted.
        boolean ret = true;

        try {
            ret &= this.deleteCacheFile(key, param);
        }
        catch (Exception e) {
            ToyboxDownloaderContext.getDownloaderLogger().verbose(e);
            ret = false;
        }

        // Separate try, so a failure on the cache file does not stop the temp-file cleanup.
        try {
            final File tempFile = this.getTempFile(key, param);

            // A missing temp file is not a failure; only an existing file whose delete returns
            // false clears the result.
            if (tempFile.isFile()) {
                ret &= tempFile.delete();
            }
        }
        catch (Exception e) {
            ToyboxDownloaderContext.getDownloaderLogger().verbose(e);
            ret = false;
        }

        return ret;
    }

    @Override
    public String getCacheDirPath(final String key, final P param) {
        // Key and param are ignored, so every entry shares one directory.
        return IOUtils.getCustomCacheDirPath(cacheSubDir);
    }

    @Override
    public File getCacheFile(final String key, final P param) throws IOException {
        // getCacheDir throws IOException when the directory is absent, so this never returns a
        // File inside a missing directory.
        return new File(getCacheDir(key, param), getCacheFileName(key, param));
    }

    @Override
    public final String getCacheFilePath(final String key, final P param) {
        // The builder comes from a shared pool and goes back after toString; it must not be
        // touched after release.
        final StringBuilder builder = StringBuilderPool.getInstance().acquire();
        final String retString = builder.append(getCacheDirPath(key, param))
                                        .append(File.separatorChar)
                                        .append(getCacheFileName(key, param)).toString();
        StringBuilderPool.getInstance().release(builder);
        return retString;
    }

    @Override
    public File getCacheRootDir(final String cacheDownloadSubDir) throws IOException {
        return IOUtils.getCustomCacheDirWithNoMedia(cacheDownloadSubDir);
    }

    /**
     * 保存する場所へのディレクトリを取得する。
     * 
     * @param key キー
     * @param param parameter
     * @return ディレクトリ
     * @throws IOException ディレクトリが見つからない時
     */
    protected File getCacheDir(final String key, final P param) throws IOException {
        // Any result that is not an existing directory is turned into an IOException for the
        // caller.
        final File dir = IOUtils.getCustomCacheDirWithNoMedia(cacheSubDir);
        if (dir.isDirectory()) {
            return dir;
        }
        throw new IOException("Cache directory(" + cacheSubDir + ") isn't found.");
    }

    protected String getCacheFileName(final String key, final P param) {
        final String imageKey;

        {
            // 5文字目が's'か'S'なら先頭8文字、それ以外は先頭7文字を取り除く
            final char fifthChar = key.charAt(4);
            final boolean hasSecureScheme = (fifthChar == 's') || (fifthChar == 'S');
            final int index = (hasSecureScheme) ? 8 : 7;
            imageKey = key.substring(index);
        }

        // Example: key "ab" gives sum 97 + 98 = 195 and "ab".hashCode() = 97 * 31 + 98 = 3105, so
        // the name is "195_3105"; a negative hash yields a name like "195_-12".
        int sum = 0;
        final int stringLength = imageKey.length();
        for (int i = 0;i < stringLength;i++) {
            sum += imageKey.charAt(i);
        }

        final StringBuilder builder = StringBuilderPool.getInstance().acquire();
        final String result = builder.append(sum).append('_').append(imageKey.hashCode()).toString();
        StringBuilderPool.getInstance().release(builder);

        return result;
    }

    public String getTempFileName(final String key, final P param) {
        final StringBuilder builder = StringBuilderPool.getInstance().acquire();
        // Example: "195_3105" becomes "195_3105.tmp", so a key's temp and cache files differ only
        // by the suffix.
        final String result = builder.append(getCacheFileName(key, param)).append(TEMP_FILE_EXTENSION).toString();
        StringBuilderPool.getInstance().release(builder);

        return result;
    }
}
