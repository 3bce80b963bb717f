package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.activity.BaseGalleryFragmentActivity;

/**
 * Cancelling the progress dialog with back only hides it; the running task goes on.
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final BaseGalleryFragmentActivity activity;

    public ProgressCancelListener(BaseGalleryFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.hideProgressBar();
    }
}
