package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;

/**
 * "Yes" of the gallery screen's confirmation before other apps are opened: the selection is left
 * and the caller is told to launch the apps.
 */
public final class GalleryAppsConfirmListener implements DialogInterface.OnClickListener {
    final LineGalleryActivity activity;

    public GalleryAppsConfirmListener(LineGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.onClickApps();
        }
    }
}
