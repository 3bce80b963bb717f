/*
 * Manages a cache directory on top of BaseCacheFileManager with no file counting and no garbage
 * collection. canWriteFile only reports the free-space check, gc() does nothing, and temp files
 * are placed through getCacheDir(url, params) as the base class resolves it. A failed
 * temp-to-cache rename deletes the temp file and throws, the same way the counting manager does.
 */
package jp.quatenex.toybox.downloader.basic;

import java.io.File;
import java.io.IOException;

import jp.quatenex.toybox.ToyboxDownloaderContext;
import jp.quatenex.toybox.common.util.Logger;

import unnamed.BaseCacheFileManager;

/**
 * キャッシュファイルを読み書きするためのクラスです。
 * 
 */
public class BasicCacheFileManagerWithNoGC<P> extends BaseCacheFileManager<P> {

    private final Logger logger;

    public BasicCacheFileManagerWithNoGC(final String cacheDirPath) {
        super(cacheDirPath);
        this.logger = ToyboxDownloaderContext.getDownloaderLogger();
    }

    /**
     * 空き容量の判定結果を返す
     * 
     * @return 空き容量の判定結果
     */
    @Override
    public int canWriteFile() {
        // The free-space result is returned as is and never starts any cleanup, so the directory
        // only shrinks when files are deleted explicitly.
        return hasEnoughSpace(5242880L);
    }

    /**
     * キャッシュファイル削除
     * 
     * @param url
     * @param params
     * @throws IOException
     */
    @Override
    public boolean deleteCacheFile(String url, P params) throws IOException {
        boolean result = true;
        // A missing file counts as deleted: result stays true when nothing is there.
        File file = getCacheFile(url, params);
        if (file.isFile()) {
            result = file.delete();
        }
        return result;
    }

    @Override
    public final void gc() {
        // noop
    }

    @Override
    public File getTempFile(String url, P params) throws IOException {
        return new File(getCacheDir(url, params), getTempFileName(url, params));
    }

    /**
     * 対象URL、パラメータに対応するキャッシュファイルが存在するかどうかを判定する
     * 
     * @param url URL
     * @param params パラメータ
     * @return キャッシュファイルを保持していればtrue
     */
    @Override
    public boolean hasCacheFile(String url, P params) {
        try {
            return getCacheFile(url, params).isFile();

        } catch (IOException e) {
            logger.debugn("[BasicCacheFileManagerWithNoGC] hasCacheFile()", e);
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

        // On a false return from renameTo the temp file is deleted so partial downloads do not
        // pile up, then an IOException naming both paths is thrown.
        if (tempFile.renameTo(cacheFile)) {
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
}
