/*
 * When the current image failed to load, clears the filter controller with cleanUp(true) and hides
 * the filter panel; otherwise it does nothing.
 */
package unnamed;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;

public final class FilterCleanupRunnable
    implements Runnable
{

    public final void run()
    {
        if (activity.isCurrentImageLoadFailed())
        {
            activity.filterCtl.cleanUp(true);
            activity.filterCtl.goneFilter();
        }
    }

    public FilterCleanupRunnable(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
