/*
 * Cache file manager whose directory, file name and garbage collection are steered by an
 * ExtDownloaderFactoryOption, and which reports each finished download to it. Each override asks
 * the option first and falls back to BasicCacheFileManager when the option returns null, or an
 * empty file name.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

public final class ExtCacheFileManager<P> extends BasicCacheFileManager<P> {

    private final ExtDownloaderFactoryOption<P, ?> option;
    
    public ExtCacheFileManager(final String url, final ExtDownloaderFactoryOption<P, ?> option) {
        super(url, option.cacheFileGCOption);
        this.option = option;
    }

    @Override
    public final void gc() {
        // Read at each call, so changing useCacheFileGC on the option later also switches
        // collection on or off.
        if (option.useCacheFileGC) {
            super.gc();
        }
    }

    @Override
    public final File renameFileFromTempToCache(final String url, final P params) throws IOException {
        // The callback runs only after the rename succeeds, with the final cache file; an
        // exception from it reaches the caller after the file has already been moved.
        final File file = super.renameFileFromTempToCache(url, params);
        option.onDownloadCompleted(url, params, file);
        return file;
    }

    @Override
    public final File getCacheDir() throws IOException {
        // Asks with an empty URL and null params, so the option gives one directory for every
        // request; a non-null directory that doesn't exist throws IOException instead of falling
        // back.
        final File dir = option.getCacheDir("", null);
        if (dir == null) {
            return super.getCacheDir();
        }
        if (dir.isDirectory() == false) {
            throw new IOException("Cache directory isn't found.");
        }
        return dir;
    }

    @Override
    public final String getCacheDirPath(final String url, final P params) {
        final File dir = option.getCacheDir("", null);
        if (dir == null) {
            return super.getCacheDirPath(url, params);
        }
        return dir.getAbsolutePath();
    }

    @Override
    protected final String getCacheFileName(final String url, final P params) {
        final String name = option.getCacheFileName(url, params);
        if (name == null || name.length() == 0) {
            return super.getCacheFileName(url, params);
        }
        return name;
    }

}
