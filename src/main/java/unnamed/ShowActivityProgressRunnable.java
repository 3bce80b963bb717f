/*
 * Shows the activity's progress dialog. It creates a non-cancelable ProgressDialogEx the first
 * time and reuses it afterwards, the same instance that DismissActivityProgressRunnable hides.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.app.ProgressDialogEx;

public final class ShowActivityProgressRunnable implements Runnable {

    final BaseFragmentActivity activity;

    public ShowActivityProgressRunnable(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialogEx(activity);
            activity.progressDialog.setCancelable(false);
        }

        // Any exception from show is dropped, so running this never fails.
        try {
            activity.progressDialog.show();
        } catch (Exception ignored) {
            //fail safe
        }
    }
}
