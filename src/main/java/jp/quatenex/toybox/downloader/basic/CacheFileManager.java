/*
 * Contract for cache files keyed by URL and params. A download is written to a temp file and
 * renamed into the cache when it completes; cached files can then be looked up, deleted or
 * garbage-collected, and renameFileFromTempToCache returns the final cache file.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

public interface CacheFileManager<P> {

    public int canWriteFile();

    public boolean deleteCacheAndTempFile(String url, P params);

    public boolean deleteCacheFile(String url, P params) throws IOException;

    public void gc();

    public String getCacheDirPath(String url, P params);

    public File getCacheFile(String url, P params) throws IOException;

    public String getCacheFilePath(String url, P params);

    public File getCacheRootDir(String url) throws IOException;

    /**
     * Gets the temporary file for download.
     */
    public File getTempFile(String url, P params) throws IOException;

    public boolean hasCacheFile(String url, P params);

    public File renameFileFromTempToCache(String url, P params) throws IOException;
}
