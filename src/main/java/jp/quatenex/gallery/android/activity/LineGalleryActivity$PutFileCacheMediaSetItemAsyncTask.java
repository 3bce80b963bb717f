/*
 * Background command that stops any unfinished folder-load task of its LineGalleryActivity and
 * then saves the activity's mediaSetList into the GalleryMediaSetInfoCache for the activity's
 * mode. On success it starts a new file-cache read with isFirst false, so the saved data is loaded
 * back.
 */
package jp.quatenex.gallery.android.activity;

import android.os.AsyncTask;

import jp.quatenex.gallery.android.media.GalleryMediaSetInfoCache;
import jp.quatenex.line.android.common.helper.DefaultExtAsyncCommand;

public class LineGalleryActivity$PutFileCacheMediaSetItemAsyncTask extends DefaultExtAsyncCommand {
    final LineGalleryActivity activity;

    public LineGalleryActivity$PutFileCacheMediaSetItemAsyncTask(LineGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean executeExceptionSafely() {
        // Cancelling first keeps the load task from changing mediaSetList while the cache is
        // written.
        if (activity.mediaSetLoadTask != null && activity.mediaSetLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.mediaSetLoadTask.cancel(true);
        }

        if (activity.mediaSetList != null) {
            return GalleryMediaSetInfoCache.getInstance(activity.mode).putInCache(activity.getApplicationContext(), activity.mediaSetList);
        }
        // With no list to save, the command still succeeds, so the cache read still runs.
        return true;
    }

    @Override
    public void onSucceeded() {
        super.onSucceeded();
        activity.getFileCacheMediaSetInfo(false);
    }

    @Override
    public void onFailed() {
        super.onFailed();
    }

    @Override
    public void onException(Exception e, String exceptionMessage) {
        super.onException(e, exceptionMessage);
    }
}
