/*
 * Factory that builds an ImageDownloaderHelper from the given URL, cacher, task, listener and
 * option. It lets callers pick this implementation through the shared factory interface.
 */
package jp.quatenex.gallery.android.image;

import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

public class DownloadableToFileCacheFactoryDefaultImpl implements DownloadableToFileCacheFactory {

    @Override
    public DownloadableToFileCache getNewInstance(String url, DirectDownloadSupportFileCacher cacher, CancelableTask task,
            OnDownloadExceptionListener e, AdditionalOption option) {
        return new ImageDownloaderHelper(url, cacher, task, e, option);
    }

}
