/*
 * On a confirmed revert, returns the item chosen in the edit menu to its unedited state. It
 * deletes the item's edit temp file, resets its edit and deco flags, edited URI and filter, and
 * removes it from the edited-set records. It then clears the filter controller and reloads the
 * gallery info.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.controller.EditedSetController;
import jp.quatenex.gallery.android.deco.filter.FilterType;

final class RevertToOriginalListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.activity.deleteEditTempFile(owner.item);
        owner.item.isEdited = false;
        owner.item.isDecoed = false;
        owner.item.editedFileUri = "";
        owner.item.selectedFilterType = FilterType.ORIGINAL;
        EditedSetController.removeItemById(owner.item.id);
        owner.activity.filterCtl.cleanUp(true);
        owner.activity.loadAllGalleryInfo(true);
    }

    RevertToOriginalListener(EditMenuClickListener editmenuclicklistener)
    {
        owner = editmenuclicklistener;
    }

    final EditMenuClickListener owner;
}
