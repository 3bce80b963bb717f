package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.activity.FolderActivity;

/**
 * "Yes" of the folder screen's confirmation before other apps are opened: the selection is left
 * and the caller is told to launch the apps.
 */
public final class AppsConfirmListener implements DialogInterface.OnClickListener {
    final FolderActivity activity;

    public AppsConfirmListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.onClickApps();
        }
    }
}
