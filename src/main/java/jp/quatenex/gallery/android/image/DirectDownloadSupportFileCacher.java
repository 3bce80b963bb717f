/*
 * URL-keyed file cache operations: reserving map entries, checking for files, resolving paths and
 * managing the cache directory.
 */
package jp.quatenex.gallery.android.image;

public interface DirectDownloadSupportFileCacher {

    public void reserveCachedFileMap(String url);

    boolean existsAsFile(String url);

    public String getFilePathFromUrl(String url);

    public String getCacheDir();

    public void addCachedFileSet(String fileNameFromUrl);

    public boolean checkCacheDir();

}
