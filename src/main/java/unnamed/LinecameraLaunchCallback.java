/*
 * Callback given to the filter controller; its launch() only asks the photo detail activity to
 * show its edit menu.
 */
package unnamed;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl$LinecameraLaunchable;

public final class LinecameraLaunchCallback
    implements FilterControllerImpl$LinecameraLaunchable
{

    public final void launch()
    {
        activity.showEditMenu();
    }

    public LinecameraLaunchCallback(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
