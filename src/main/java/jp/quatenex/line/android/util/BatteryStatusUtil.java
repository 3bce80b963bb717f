/*
 * Reads charging state, charge ratio and voltage from the sticky battery-changed broadcast. Each
 * method without an Intent fetches that broadcast anew. The Intent overloads let a caller read
 * several values from one snapshot.
 */
package jp.quatenex.line.android.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import jp.quatenex.line.android.common.ApplicationContextKeeper;

public class BatteryStatusUtil
{
    private BatteryStatusUtil()
    {
    }

    public static final boolean isCharging()
    {
        return isCharging(getBatteryIntent());
    }

    public static final boolean isCharging(Intent batteryStatus)
    {
        // FULL counts as charging as well as CHARGING.
        int status = batteryStatus.getIntExtra("status", -1);
        switch (status)
        {
        // A missing extra reads as -1 and returns false.
        case BatteryManager.BATTERY_STATUS_CHARGING:
        case BatteryManager.BATTERY_STATUS_FULL:
            return true;
        }
        return false;
    }

    public static final float getBatteryLevelRatio()
    {
        return getBatteryLevelRatio(getBatteryIntent());
    }

    public static final float getBatteryLevelRatio(Intent batteryStatus)
    {
        int level = batteryStatus.getIntExtra("level", 0);
        // If scale is absent it defaults to level + 1, so level 50 gives 50/51, about 0.98. A
        // present scale of 100 with level 50 gives 0.5.
        int scale = batteryStatus.getIntExtra("scale", level + 1);
        // The float cast keeps the fraction; integer division would give 0 for 50/100.
        return (float) level / scale;
    }

    public static final boolean isHigherLevelThanSpecifiedRatio(float levelRatio)
    {
        // The test is strictly greater, so a ratio equal to levelRatio returns false.
        return getBatteryLevelRatio() > levelRatio;
    }

    public static final boolean isHigherLevelThanSpecifiedRatio(Intent batteryStatus, float levelRatio)
    {
        return getBatteryLevelRatio(batteryStatus) > levelRatio;
    }

    public static final int getBatteryVoltage()
    {
        // Returns -1 when the extra is missing.
        return getBatteryIntent().getIntExtra("voltage", -1);
    }

    private static final Intent getBatteryIntent()
    {
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // A null receiver registers nothing and only returns the current sticky intent.
        return ApplicationContextKeeper.getApplication().registerReceiver(null, filter);
    }
}
