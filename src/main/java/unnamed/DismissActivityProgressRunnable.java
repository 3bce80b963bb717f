/*
 * Dismisses the activity's progress dialog if one has been created; while it is still null nothing
 * happens, so running this before any show does no harm.
 */
package unnamed;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;

public final class DismissActivityProgressRunnable implements Runnable {

    final BaseFragmentActivity activity;

    public DismissActivityProgressRunnable(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
