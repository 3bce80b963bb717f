/*
 * Dialog click listener whose onClick does nothing, so a button given this listener has no effect
 * beyond the dialog's own handling.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;

public final class NoOpDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    public NoOpDialogClickListener(PhotoDetailActivity photodetailactivity)
    {
        activity = photodetailactivity;
    }

    final PhotoDetailActivity activity;
}
