/*
 * Makes the photo detail activity's loading progress view visible; it changes nothing else and
 * never hides the view again.
 */
package unnamed;

import android.view.View;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;

public final class ShowViewRunnable
    implements Runnable
{

    public void run()
    {
        activity.loadingProgress.setVisibility(View.VISIBLE);
    }

    public ShowViewRunnable(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
