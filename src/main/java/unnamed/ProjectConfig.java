package unnamed;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/**
 * The settings of one Nelo transport (its "Nelo handle"): project, report server, user, log type
 * and source, custom fields, and the system services read when an event is built.
 */
public final class ProjectConfig {
    public String projectName;
    public String projectVersion;
    public String projectKey;
    public String reportServerAddress;
    public int reportServerPort;
    public String userId;
    public int timeout;
    public String logType;
    public String logSource;
    public HashMap<String, String> customMessages;
    public ActivityManager activityManager;
    public TelephonyManager telephonyManager;
    public ConnectivityManager connectivityManager;
}
