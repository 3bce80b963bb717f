package unnamed;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/**
 * Settings of one Nelo transport: the project, the report server, the user and the system
 * services the log fields are read from.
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
