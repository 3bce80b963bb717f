/*
 * Callback given to the filter controller. On each deco event it refreshes the activity's edit
 * buttons for the item at currentPosition, so currentPosition must index a valid item in mediaSet
 * when it fires.
 */
package unnamed;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl$EditAreaDecoable;

public final class EditAreaDecoCallback
    implements FilterControllerImpl$EditAreaDecoable
{

    public final void onDeco()
    {
        activity.updateEditButtons(activity.mediaSet.getItem(activity.currentPosition));
    }

    public EditAreaDecoCallback(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
