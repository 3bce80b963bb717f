/*
 * Background step that records image URLs for the folder list in the per-mode media set info
 * cache. On success it replaces the activity's cache map and cache list with the ones returned. It
 * runs only when the activity has a folder list and a non-empty cache map; the result callbacks
 * just defer to the base class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.media.GalleryMediaSetInfoCache;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;

public final class MediaSetInfoCacheTask extends DefaultExtAsyncCommand
{
    final LineGalleryActivity activity;

    MediaSetInfoCacheTask(LineGalleryActivity linegalleryactivity)
    {
        activity = linegalleryactivity;
    }

    @Override
    public final boolean executeExceptionSafely()
    {
        if (activity.mediaSetList != null && activity.mediaSetInfoCacheMap != null && !activity.mediaSetInfoCacheMap.isEmpty())
        {
            Map<String, Object> result = GalleryMediaSetInfoCache.getInstance(activity.mode).putInCacheForImageUrl(activity, activity.mediaSetList, activity.mediaSetInfoCacheMap);
            // Success requires a non-empty result holding mediaCacheMap. The mediaSetList entry is
            // read from the same map without being checked.
            if (result != null && !result.isEmpty() && result.containsKey("mediaCacheMap"))
            {
                activity.mediaSetInfoCacheMap = (Map)result.get("mediaCacheMap");
                activity.mediaSetListForCache = (ArrayList)result.get("mediaSetList");
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSucceeded()
    {
        super.onSucceeded();
    }

    @Override
    public final void onFailed()
    {
        super.onFailed();
    }

    @Override
    public final void onException(Exception exception, String s)
    {
        super.onException(exception, s);
    }
}
