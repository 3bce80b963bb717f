package unnamed;

import jp.quatenex.gallery.android.activity.BaseGalleryActivity;
import jp.quatenex.line.android.common.view.CenterLockedSpinningDialog;

/**
 * Shows the gallery screen's progress dialog while the selection is attached; HideProgressRunnable
 * takes it down. (ShowProgressRunnable is the app fragments' twin.)
 */
public final class GalleryShowProgressRunnable implements Runnable {
    final BaseGalleryActivity activity;

    public GalleryShowProgressRunnable(BaseGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.progressDialog == null) {
            activity.progressDialog = new CenterLockedSpinningDialog(activity);
            activity.progressDialog.setCancelable(false);
        }
        try {
            activity.progressDialog.show();
        } catch (Exception ignored) {
        }
    }
}
