/*
 * When run, shows an error dialog with fixed text on the listener's activity. The dialog's
 * LogoutDialogClickListener reaches back through this runnable to that same activity and logs the
 * user out on click.
 */
package unnamed;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.util.UIUtils;

public final class ErrorDialogRunnable implements Runnable {
    final SimpleOnApiResultListener listener;

    public ErrorDialogRunnable(SimpleOnApiResultListener simpleOnApiResultListener) {
        this.listener = simpleOnApiResultListener;
    }

    @Override
    public final void run() {
        // string resource id
        UIUtils.showErrorDialog(this.listener.activity, this.listener.activity.getString(R.string.error_dialog_runnable_run), new LogoutDialogClickListener(this), false);
    }
}
