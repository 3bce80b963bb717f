/*
 * When run, shows a confirmation alert on the check-user listener's activity, using a fixed string
 * resource as its text. Any exception from looking up the string or showing the alert is caught
 * and dropped, so run never throws to whoever calls it.
 */
package unnamed;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;
import com.linecorp.lineec.android.util.UIUtils;

public final class ConfirmAlertRunnable implements Runnable {
    final CheckUserApiResultListener listener;

    public ConfirmAlertRunnable(CheckUserApiResultListener checkUserApiResultListener) {
        this.listener = checkUserApiResultListener;
    }

    @Override
    public final void run() {
        try {
            // string resource id
            UIUtils.showConfirmAlertDialog(this.listener.activity, this.listener.activity.getString(R.string.confirm_alert_runnable_run));
        } catch (Exception e) {
        }
    }
}
