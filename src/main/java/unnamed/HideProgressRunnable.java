package unnamed;

import jp.quatenex.gallery.android.activity.BaseGalleryActivity;

/**
 * Dismisses the gallery screen's progress dialog on the UI thread; a dialog whose window is gone
 * is dropped all the same.
 */
public final class HideProgressRunnable implements Runnable {
    final BaseGalleryActivity activity;

    public HideProgressRunnable(BaseGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        activity.progressDialog = null;
    }
}
