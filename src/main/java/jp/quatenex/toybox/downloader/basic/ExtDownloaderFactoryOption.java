/*
 * Configuration and hooks for the Ext downloader family: public flags set before the factory is
 * built, and overridable methods whose defaults keep the basic behavior. A null result from
 * getCacheDir, or a null or empty one from getCacheFileName, makes the cache managers use their
 * own defaults; only newDecoder must be implemented.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.common.net.HttpClientWrapper;
import jp.quatenex.toybox.common.net.InvalidHttpStatusCodeException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class ExtDownloaderFactoryOption<P, R> {

    /**
     * Selects ExtCacheFileManager over the no-GC manager when the cache manager is created, and is
     * checked again by its gc().
     */
    public boolean useCacheFileGC = true;
    /**
     * Passed to ExtCacheFileManager's base constructor, so it is used only while useCacheFileGC is
     * true.
     */
    public GCOption cacheFileGCOption = BasicCacheFileManager.DEFAULT_GC_OPTION;
    public boolean useDirectStream = true;
    public boolean useRangeDownload = false;

    public HttpClientWrapper getHttpClientWrapper(final String url, final P params, final HttpClientWrapper oldClient) {
        return oldClient;
    }

    /**
     * A non-null result must be an existing directory, otherwise the cache managers throw
     * IOException.
     */
    public File getCacheDir(final String url, final P params)  {
        return null;
    }

    public String getCacheFileName(final String url, final P params) {
        return null;
    }

    public R filterResult(final R result, final P params) {
        return result;
    }

    public boolean isRequiredFileCorruptionRecovery(final String url, final P params) {
        return true;
    }

    public abstract Decoder<P, R> newDecoder();

    /**
     * Called by the Ext cache managers after a successful temp-to-cache rename; an exception
     * thrown here reaches their caller.
     */
    public void onDownloadCompleted(final String url, final P params, final File file) throws RuntimeException {

    }

    public void onDownloadFail(final String url, final P params, final IOException e) {

    }

    public void onDownloadStart(final String url, final P params, final File file) {

    }

    public InvalidHttpStatusCodeException handleInvalidHttpStatusResponse(final String url, final P params, final InvalidHttpStatusCodeException e, final File dest) {
        // Same rule as BasicFileDownloader: a 4xx status deletes dest and other codes keep it; the
        // exception is returned unchanged.
        if (dest != null && 400 <= e.statusCode && e.statusCode < 500) {
            dest.delete();
        }
        return e;
    }

    public void assertResponseHeaders(final String url, final P params, final Header[] headers) throws IOException {

    }

    public HttpUriRequest handleMakedRequest(final HttpUriRequest req, final P params, final File file) throws IOException {
        return req;
    }
}
