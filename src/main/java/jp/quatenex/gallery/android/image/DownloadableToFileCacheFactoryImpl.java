/*
 * Factory that builds a GalleryDownloadableToFileCacheImpl for each request. All five arguments
 * are passed through unchanged, so the listener and option reach the downloader.
 */
package jp.quatenex.gallery.android.image;

import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

public class DownloadableToFileCacheFactoryImpl implements DownloadableToFileCacheFactory {

    @Override
    public DownloadableToFileCache getNewInstance(String url, DirectDownloadSupportFileCacher cacher, CancelableTask task,
            OnDownloadExceptionListener e, AdditionalOption option) {
        return new GalleryDownloadableToFileCacheImpl(url, cacher, task, e, option);
    }

}
