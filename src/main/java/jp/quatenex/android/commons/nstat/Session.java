/*
 * Snapshots the client description at construction: the app version from the package manager, the
 * Android release, model and build id from Build, and the locale from the context's configuration.
 * appId and nstatVersion stay mutable. A null context yields an empty version and the default
 * locale.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

/**
 * The client description sent with each nStat event: application id and version, OS version,
 * device and locale.
 */
public class Session {

    public String appId;
    public final String appVer;
    public final String osVer;
    public final String deviceName;
    public final String buildId;
    public final Locale locale;
    public int nstatVersion;

    public Session(Context context, String appId, int nstatVersion) {
        this.appId = appId;
        this.appVer = versionName(context);
        this.osVer = Build.VERSION.RELEASE;
        this.deviceName = Build.MODEL;
        this.buildId = Build.ID;
        this.locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        this.nstatVersion = nstatVersion;
    }

    private static String versionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package and a null versionName both become the empty string, never null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
