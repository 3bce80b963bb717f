package unnamed;

import java.util.ArrayList;
import java.util.Map;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.media.GalleryMediaSetInfoCache;
import jp.quatenex.gallery.android.media.MediaSetCacheModel;
import jp.quatenex.gallery.android.media.SimpleMediaSet;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;

/**
 * Reads the folder info file cache (counts and cover URLs per folder) into the gallery screen. On
 * the first read the cached folder list is shown at once, before the media store query ends.
 * isRunningGetMediaSetInfo is lowered whatever the outcome, since the folder load waits on it.
 */
public final class FileCacheInfoCallback extends DefaultExtAsyncCommand {
    final LineGalleryActivity activity;
    final boolean isFirst;

    public FileCacheInfoCallback(LineGalleryActivity activity, boolean isFirst) {
        this.activity = activity;
        this.isFirst = isFirst;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean executeExceptionSafely() {
        try {
            Map<String, Object> result = GalleryMediaSetInfoCache.getInstance(activity.mode).getFromCache(activity.getApplicationContext());
            if (result == null || !result.containsKey("mediaCacheMap")) {
                return false;
            }
            activity.mediaSetCache = result;
            activity.mediaSetInfoCacheMap = (Map<Long, MediaSetCacheModel>) result.get("mediaCacheMap");
            activity.mediaSetListForCache = (ArrayList<SimpleMediaSet>) result.get("mediaSetList");
            return true;
        } finally {
            activity.isRunningGetMediaSetInfo = false;
        }
    }

    @Override
    public final void onSucceeded() {
        if (isFirst) {
            activity.cacheMediaSetInfoLoading();
        }
    }

    @Override
    public final void onFailed() {
        activity.isRunningGetMediaSetInfo = false;
    }

    @Override
    public final void onException(Exception exception, String message) {
        activity.isRunningGetMediaSetInfo = false;
    }
}
