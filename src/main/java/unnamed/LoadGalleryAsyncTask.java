/*
 * Loads the gallery's folder list in phases that chain through activity.loadAllPhotosInfo.
 * executeExceptionSafely fetches the per-folder media sets, passing in the previous list, and
 * succeeds only on a non-null result. onSucceeded stores the list, toggles the list and empty
 * views, feeds the adapter and starts the next phase. FIRST leads to SECOND; SECOND also launches
 * MediaSetInfoCacheTask and leads to THIRD; any later phase saves the item counts and marks the
 * state SUCCEEDED.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.gallery.android.activity.LineGalleryActivity.AsyncTaskState;
import jp.quatenex.gallery.android.activity.LineGalleryActivity.LoadingPhase;
import jp.quatenex.gallery.android.helper.ProgressAsyncTask;
import jp.quatenex.gallery.android.media.ImageFacade;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.SimpleMediaSet;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;

public final class LoadGalleryAsyncTask extends DefaultExtAsyncCommand
{
    final LineGalleryActivity activity;
    private final LoadingPhase loadingPhase;
    /**
     * Result of the background load, held here until onSucceeded copies it into the activity.
     */
    ArrayList<SimpleMediaSet> mediaSets;

    public LoadGalleryAsyncTask(LineGalleryActivity activity, LoadingPhase loadingPhase)
    {
        this.activity = activity;
        this.loadingPhase = loadingPhase;
    }

    @Override
    public final boolean executeExceptionSafely()
    {
        mediaSets = ImageFacade.loadAllPhotosByFolder(activity, activity.config.mode, loadingPhase, activity.mediaSetList);
        return mediaSets != null;
    }

    @Override
    public final void onSucceeded()
    {
        activity.mediaSetList = mediaSets;
        // The list counts as empty when there are no sets or the first set has zero items. In that
        // case only the empty view is shown and no further phase starts.
        if (!activity.mediaSetList.isEmpty() && activity.mediaSetList.get(0).getNumItems() != 0)
        {
            activity.emptyListLayout.setVisibility(View.GONE);
            activity.listview.setVisibility(View.VISIBLE);
            // Only in the first phase, and only when the adapter's cache-setting check returns
            // false, are the counts in mediaSetInfoCacheMap given to the adapter.
            if (loadingPhase == LoadingPhase.FIRST && !activity.adapter.checkMediaSetCacheSetting())
            {
                // Wait until the media set info has been gathered before using the cache
                while (activity.isRunningGetMediaSetInfo) {}
                activity.adapter.setMediaSetItemCountCache(activity.mediaSetInfoCacheMap);
            }
            activity.isCacheLoading = false;
            activity.adapter.setIsCacheLoading(activity.isCacheLoading);
            activity.adapter.setItems(activity.mediaSetList);
            if (loadingPhase == LoadingPhase.SECOND)
            {
                // In the second phase, the first sets, up to 100 of them (40 of 40, or 100 of
                // 250), each queue their mItem's download URL with a second argument of 0. Sets
                // whose mCount is zero or below are skipped.
                for (int i = 0; i < Math.min(100, activity.mediaSetList.size()); i++)
                {
                    if (activity.mediaSetList.get(i).mCount <= 0)
                    {
                        continue;
                    }
                    MediaItem mItem = activity.mediaSetList.get(i).mItem;
                    if (mItem != null)
                    {
                        Log.d("", (new StringBuilder("LoadGalleryAsyncTask.onSucceeded(): ")).append(mItem.getDownloadUrl()).toString());
                        activity.imageBackgroundDownloader.reserveDownload(mItem.getDownloadUrl(), 0);
                    }
                }

            }
            if (loadingPhase == LoadingPhase.FIRST)
            {
                activity.loadingProgress.setVisibility(View.GONE);
                activity.loadAllPhotosInfo(LoadingPhase.SECOND);
            } else
            if (loadingPhase == LoadingPhase.SECOND)
            {
                LineGalleryActivity lineGalleryActivity = activity;
                if (lineGalleryActivity != null)
                {
                    // The cache task is wrapped in a ProgressAsyncTask and starts after the SECOND
                    // results are already in mediaSetList, which it reads.
                    lineGalleryActivity.mediaSetLoadTask = new ProgressAsyncTask(lineGalleryActivity, new MediaSetInfoCacheTask(lineGalleryActivity), true);
                    lineGalleryActivity.mediaSetLoadTask.execute(new Void[0]);
                }
                activity.loadAllPhotosInfo(LoadingPhase.THIRD);
            } else
            {
                // Any phase other than FIRST and SECOND ends the chain here.
                activity.saveFileCacheMediaSetItemCnt();
                activity.asyncTaskState = AsyncTaskState.SUCCEEDED;
            }
        } else
        {
            activity.emptyListLayout.setVisibility(View.VISIBLE);
            activity.listview.setVisibility(View.GONE);
            activity.loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailed()
    {
        // A failed or throwing load only hides the spinner; the list keeps whatever the previous
        // phase showed and no later phase starts.
        activity.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onException(Exception exception, String s)
    {
        activity.loadingProgress.setVisibility(View.GONE);
    }
}
