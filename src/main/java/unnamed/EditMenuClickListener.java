/*
 * Handles a choice in the edit menu dialog by matching the tapped label against two string
 * resources. The revert choice asks for a yes/no confirmation and passes this listener to
 * RevertToOriginalListener, which reads its activity and item. The edit-from-current choice opens
 * the editor on the held item.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import jp.quatenex.android.common.R;
import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.util.DialogUtil;

public final class EditMenuClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        // which indexes the same label list the dialog was built from; a label that matches
        // neither resource does nothing.
        String label = (String)items.get(which);
        if (activity.getString(R.string.gallery_edit_from_original).equals(label))
        {
            DialogUtil.showYesNoDialog(activity, null, Integer.valueOf(R.string.gallery_confirm_to_original_image), new RevertToOriginalListener(this));
            return;
        }
        if (activity.getString(R.string.gallery_edit_from_current).equals(label))
        {
            activity.editImage(item);
        }
    }

    public EditMenuClickListener(PhotoDetailActivity photodetailactivity, List list, MediaItem mediaitem)
    {
        activity = photodetailactivity;
        items = list;
        item = mediaitem;
    }

    final PhotoDetailActivity activity;
    final MediaItem item;
    final List items;

}
