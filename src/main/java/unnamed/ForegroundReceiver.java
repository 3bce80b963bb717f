/*
 * Broadcast receiver that passes the resume and pause actions to the monitor's onResume and
 * onPause and ignores any other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;

public final class ForegroundReceiver extends BroadcastReceiver {

    final ApplicationForegroundEventMonitor mMonitor;

    public ForegroundReceiver(ApplicationForegroundEventMonitor monitor) {
        super();
        this.mMonitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any exception from the action checks or the monitor calls is printed and not rethrown,
        // so onReceive returns normally.
        try {
            String action = intent.getAction();
            // Calling equals on the constant keeps an intent with a null action from throwing;
            // such an intent just matches neither branch.
            if("com.linecorp.lineec.android.foregroundMonitorResume".equals(action)) {
                mMonitor.onResume();
            } else {
                if("com.linecorp.lineec.android.foregroundMonitorPause".equals(action)) {
                    mMonitor.onPause();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
