/*
 * Creates a fresh DownloadableToFileCache for one URL, cacher, task, exception listener and
 * option, so each caller gets its own instance.
 */
package jp.quatenex.gallery.android.image;

import jp.quatenex.line.android.common.lib.api.helper.AdditionalOption;

public interface DownloadableToFileCacheFactory {

    DownloadableToFileCache getNewInstance(String url, DirectDownloadSupportFileCacher cacher, CancelableTask task, OnDownloadExceptionListener e, AdditionalOption option);

}
