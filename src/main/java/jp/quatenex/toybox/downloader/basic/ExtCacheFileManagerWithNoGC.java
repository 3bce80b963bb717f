/*
 * Adds the option-driven overrides of ExtCacheFileManager on top of the no-GC base: directory and
 * file name come from the option when it supplies them and from the base class otherwise, and each
 * completed rename is reported to the option. Unlike the GC variant, directory lookups pass the
 * real URL and params, so the directory can differ per request.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

public final class ExtCacheFileManagerWithNoGC<P> extends BasicCacheFileManagerWithNoGC<P> {

    private final ExtDownloaderFactoryOption<P, ?> option;

    public ExtCacheFileManagerWithNoGC(final String url, final ExtDownloaderFactoryOption<P, ?> option) {
        super(url);
        this.option = option;
    }

    @Override
    public final File renameFileFromTempToCache(final String url, final P params) throws IOException {
        final File file = super.renameFileFromTempToCache(url, params);
        option.onDownloadCompleted(url, params, file);
        return file;
    }

    @Override
    protected final File getCacheDir(final String url, final P params) throws IOException {
        // A non-null directory must already exist; it is never created here, and a missing one
        // throws IOException.
        final File dir = option.getCacheDir(url, params);
        if (dir == null) {
            return super.getCacheDir(url, params);
        }
        if (dir.isDirectory() == false) {
            throw new IOException("Cache directory isn't found.");
        }
        return dir;
    }

    @Override
    public final String getCacheDirPath(final String url, final P params) {
        final File dir = option.getCacheDir(url, params);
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
