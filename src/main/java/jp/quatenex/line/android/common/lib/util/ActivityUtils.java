package jp.quatenex.line.android.common.lib.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Questions about the task stack of this application.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The package of the activity on top of the current task, or "" when it cannot be told.
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivityPackageName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? "" : top.getPackageName();
    }

    /**
     * True when the application's current task holds more than one activity.
     */
    @SuppressWarnings("deprecation")
    public static boolean isMultiTasked(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).numActivities > 1;
    }
}
