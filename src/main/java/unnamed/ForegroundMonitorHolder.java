/*
 * Holds one ApplicationForegroundEventMonitor, created when the class first loads, and returns
 * that same instance on every getMonitor call.
 */
package unnamed;

import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;

public final class ForegroundMonitorHolder {
    private static final ApplicationForegroundEventMonitor monitorInstance;

    public static ApplicationForegroundEventMonitor getMonitor() {
        return monitorInstance;
    }

    static {
        monitorInstance = new ApplicationForegroundEventMonitor((byte) 0);
    }
}
