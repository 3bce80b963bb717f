package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

/**
 * "Yes" of the gallery screen's confirmation before the camera is opened: the selection is left
 * and the caller is told to launch the camera.
 */
public final class GalleryCameraConfirmListener implements DialogInterface.OnClickListener {
    final LineGalleryActivity activity;

    public GalleryCameraConfirmListener(LineGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.onClickCamera();
        }
    }
}
