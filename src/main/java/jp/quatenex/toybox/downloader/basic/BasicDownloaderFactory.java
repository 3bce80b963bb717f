/*
 * Builds downloaders that share one cache file manager, one file download task manager, one HTTP
 * client wrapper and one decoder, each created on first use. Subclasses supply only newDecoder.
 * newDownloader wires the cache manager, task manager and decoder into a BasicDownloader. The task
 * manager receives this factory back and calls newFileDownloader for each actual fetch. Cache
 * paths live under a subdirectory built once in the constructor from the root directory name and
 * the namespace.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.lang.StringBuilderPool;
import jp.quatenex.toybox.common.net.HostnameKeptResolver;
import jp.quatenex.toybox.common.net.HttpClientWrapper;
import jp.quatenex.toybox.common.net.HttpClientWrapperImpl;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.Downloader;
import jp.quatenex.toybox.downloader.DownloaderFactory;

import org.apache.http.conn.scheme.HostNameResolver;

/**
 * ダウンロード関係のファクトリクラス。
 * 
 */
public abstract class BasicDownloaderFactory<P, R> implements DownloaderFactory<P, R>, FileDownloaderFactory<P> {

    /**
     * キャッシュの親ディレクトリ名
     */
    public static final String BASE_CACHE_DIR_NAME = "toybox";

    protected final Logger logger = ToyboxDownloaderContext.getDownloaderLogger();

    /**
     * キャッシュのサブディレクトリ名。
     */
    public final String cacheSubDir;

    /**
     * ホスト名解決機構。
     */
    public final HostnameKeptResolver resolver;

    /**
     * Filled by getDecoder from newDecoder on first call and reused after that.
     */
    private volatile Decoder<P, R> decoder;

    /**
     * These three helpers are created lazily under the instance lock by their getters; volatile
     * makes a finished instance visible to threads that skip the lock.
     */
    private volatile FileDownloadTaskManager<P> taskManager;
    private volatile HttpClientWrapper httpClientWrapper;

    private volatile CacheFileManager<P> cacheFileManager;

    /**
     * With no resolver, file downloaders get a null resolver and the HTTP client wrapper is built
     * with null.
     */
    public BasicDownloaderFactory(String cacheNameSpace) {
        this(cacheNameSpace, null);
    }

    /**
     * コンストラクタ。
     * 
     * @param cacheNameSpace キャッシュの名前空間。
     * @param resolver ホスト名解決器。
     */
    public BasicDownloaderFactory(final String cacheNameSpace, final HostNameResolver resolver) {
        // A null or empty namespace is rejected before any directory name is built.
        if (cacheNameSpace == null || cacheNameSpace.length() == 0) {
            throw new IllegalArgumentException("Name space is empty.");
        }

        // getCacheRootDirName is overridable and runs here during construction, so an override
        // must not rely on subclass fields. For example, namespace "images" yields "toybox/images"
        // where the separator is '/'.
        this.cacheSubDir = this.generateSubDirName(cacheNameSpace);
        // The given resolver is wrapped in a HostnameKeptResolver; null stays null.
        this.resolver = resolver != null ? new HostnameKeptResolver(resolver) : null;
    }

    @Override
    public final boolean deleteCacheAndTempFile(String url) {
        // Uses null parameters, the same value the other one-argument overloads pass.
        return this.deleteCacheAndTempFile(url, null);
    }

    @Override
    public boolean deleteCacheAndTempFile(String url, P params) {
        return getCacheFileManager().deleteCacheAndTempFile(url, params);
    }

    /**
     * Only helpers that already exist are told to gc, so calling this never creates them.
     */
    @Override
    public void gc() {
        if (cacheFileManager != null) {
            cacheFileManager.gc();
        }
        if (httpClientWrapper != null) {
            httpClientWrapper.gc();
        }
    }

    @Override
    public final String getCacheDirPath(final String url, final P opt) {
        return this.getCacheFileManager().getCacheDirPath(url, opt);
    }

    @Override
    public final File getCacheFile(final String url) {
        return this.getCacheFile(url, null);
    }

    @Override
    public final File getCacheFile(String url, P opt) {
        // Returns null in three cases: the manager gives no file, the path is not a regular file
        // (for example missing or a directory), or an IOException occurs, which is only logged at
        // debug level.
        File file = null;
        try {
            file = getCacheFileManager().getCacheFile(url, opt);
            if (file != null && !file.isFile()) {
                file = null;
            }
        } catch (IOException e) {
            logger.debug("[BasicImageDownloaderFactory] getCacheFile()", e);
        }
        return file;
    }

    @Override
    public final String getCacheFilePath(final String url, final P opt) {
        return this.getCacheFileManager().getCacheFilePath(url, opt);
    }

    @Override
    public File getCacheRootDir() throws IOException {
        // The root directory is resolved from getCacheRootDirName, so a subclass override changes
        // it here too.
        return getCacheFileManager().getCacheRootDir(this.getCacheRootDirName());
    }

    @Override
    public final boolean hasCacheFile(final String url) {
        return this.hasCacheFile(url, null);
    }

    @Override
    public final boolean hasCacheFile(final String url, final P opt) {
        return this.getCacheFileManager().hasCacheFile(url, opt);
    }

    /**
     * A new downloader is made on each call, but all of them share the single HTTP client wrapper
     * and resolver.
     */
    @Override
    public FileDownloader<P> newFileDownloader(String url, P opt, DownloadObserver observer) {
        BasicFileDownloader<P> downloader = new BasicFileDownloader<P>(url, opt, observer);
        downloader.setHttpClientWrapper(getHttpClientWrapper(url, opt));
        downloader.setHostnameKeptResolver(resolver);
        return downloader;
    }

    @Override
    public Downloader<P, R> newDownloader(String url) {
        return this.newDownloader(url, null, null);
    }

    @Override
    public Downloader<P, R> newDownloader(String url, P opt) {
        return this.newDownloader(url, opt, null);
    }

    @Override
    public Downloader<P, R> newDownloader(String url, DownloadObserver downloadObserver) {
        return this.newDownloader(url, null, downloadObserver);
    }

    /**
     * Downloaderを取得します。
     * 
     * @param url URL
     * @param opt パラメータ
     * @param downloadObserver {@link DownloadObserver}
     */
    @Override
    public Downloader<P, R> newDownloader(String url, P opt, DownloadObserver downloadObserver) {
        // Each Downloader is new, while its cache manager, task manager and decoder are the shared
        // instances of this factory.
        BasicDownloader<P, R> downloader = new BasicDownloader<P, R>(url, opt, downloadObserver);
        downloader.setCacheFileManager(getCacheFileManager());
        downloader.setFileDownloadTaskManager(getFileDownloadTaskManager());
        downloader.setDecoder(getDecoder());
        return downloader;
    }

    /**
     * キャッシュのサブディレクトリ名生成。
     */
    protected String generateSubDirName(String cacheSubDir) {
        // The pooled builder is returned to the pool after the string is taken, so the builder can
        // be reused.
        StringBuilder sb = StringBuilderPool.getInstance().acquire();
        String result = sb.append(getCacheRootDirName()).append(File.separatorChar).append(cacheSubDir).toString();
        StringBuilderPool.getInstance().release(sb);
        return result;
    }

    /**
     * キャッシュのルートディレクトリ名生成。
     * 
     * @return String キャッシュのルート名。
     */
    protected String getCacheRootDirName() {
        return BASE_CACHE_DIR_NAME;
    }

    /**
     * Decoder取得または生成。
     * 
     * @return decoder
     */
    public final Decoder<P, R> getDecoder() {
        // Created on the first call through the subclass hook and returned unchanged afterwards.
        if (this.decoder == null) {
            this.decoder = this.newDecoder();
        }
        return this.decoder;
    }

    /**
     * CacheFileManager取得または生成。
     * 
     * @return {@link CacheFileManager}
     */
    public final CacheFileManager<P> getCacheFileManager() {
        // Double-checked locking on this. The same monitor guards creation of the task manager and
        // the HTTP client wrapper.
        if (cacheFileManager == null) {
            synchronized (this) {
                if (cacheFileManager == null) {
                    cacheFileManager = newCacheFileManager();
                }
            }
        }
        return cacheFileManager;
    }

    /**
     * FileDownloadTaskManager取得または生成。
     * 
     * @return {@link FileDownloadTaskManager}
     */
    public final FileDownloadTaskManager<P> getFileDownloadTaskManager() {
        // newFileDownloadTaskManager calls getCacheFileManager while this monitor is held; Java
        // monitors are reentrant, so the nested lock does not block.
        if (taskManager == null) {
            synchronized (this) {
                if (taskManager == null) {
                    taskManager = newFileDownloadTaskManager();
                }
            }
        }
        return taskManager;
    }

    /**
     * HttpClientWrapper取得または生成。
     * 
     * @return {@link HttpClientWrapper}
     */
    protected HttpClientWrapper getHttpClientWrapper(String url, P opt) {
        // url and opt are ignored here, so one wrapper serves every URL; an override could choose
        // a wrapper per request.
        if (httpClientWrapper == null) {
            synchronized (this) {
                if (httpClientWrapper == null) {
                    httpClientWrapper = new HttpClientWrapperImpl(resolver);
                }
            }
        }
        return httpClientWrapper;
    }

    protected CacheFileManager<P> newCacheFileManager() {
        // Cache files are stored under the subdirectory computed in the constructor.
        return new BasicCacheFileManager<P>(cacheSubDir);
    }

    protected FileDownloadTaskManager<P> newFileDownloadTaskManager() {
        // The no-argument constructor enables direct streaming when storage is not writable.
        BasicFileDownloadTaskManager<P> taskManager = new BasicFileDownloadTaskManager<P>();
        taskManager.setCacheFileManager(getCacheFileManager());
        // Passing this lets the task manager create file downloaders through newFileDownloader.
        taskManager.setFileDownloaderFactory(this);
        return taskManager;
    }

    /**
     * Decoderを新規生成。
     * 
     * @return decoder
     */
    protected abstract Decoder<P, R> newDecoder();
}
