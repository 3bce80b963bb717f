package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.activity.FolderActivity;

/**
 * "Yes" of the folder screen's confirmation before the camera is opened: the selection is left
 * and the caller is told to launch the camera.
 */
public final class CameraConfirmListener implements DialogInterface.OnClickListener {
    final FolderActivity activity;

    public CameraConfirmListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.onClickCamera();
        }
    }
}
