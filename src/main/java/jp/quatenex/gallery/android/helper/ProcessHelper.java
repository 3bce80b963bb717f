/*
 * Answers questions about this app's processes by scanning ActivityManager's running-process list:
 * whether any process of the package is foreground or visible, which ProcessType the current
 * process is, and ending a named background process. Every method reads the static context, so
 * setContext must run before any of them; only killBackgroundProcess asserts it. ProcessType
 * classifies a process name by checking whether the name ends with each suffix, falling back
 * to UNKNOWN.
 */
package jp.quatenex.gallery.android.helper;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import jp.quatenex.android.common.exception.AssertException;

public class ProcessHelper {
    
    /**
     * Shared by all instances and by the static isForeground; null until setContext is called.
     */
    static Context context;
    
    public static enum ProcessType {
    	UPLOAD(":upload"),
    	SUB(":sub"),
    	UNKNOWN("");
        
        String suffix;
        private ProcessType(String suffix) {
        	this.suffix = suffix;
        }
        
        public final String getName() {
        	return suffix;
        }
        
        /**
         * Returns the first constant whose suffix ends processName; any name that
         * matches no suffix gives UNKNOWN.
         */
        static ProcessType fromProcessName(String processName) {
            for (ProcessType type : values()) {
                if (processName.endsWith(type.suffix)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    };

    public static void setContext(Context context) {
        ProcessHelper.context = context;
    }

    /**
     * Returns true at the first process whose name contains the package name and is foreground or
     * visible. If such processes exist but none qualifies, the last test leaves the result false.
     */
    public static boolean isForeground() {
        // stays true when no process of this package is found
        boolean foreground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcessInfo : appProcesses) {
            if (appProcessInfo.processName.contains(context.getPackageName())) {
                foreground = appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                if (foreground) {
                    return foreground;
                }
            }
        }
        return foreground;
    }

    /**
     * Matches by substring, so a suffix such as ":upload" finds a full process name ending in it.
     * Only the first match is examined: it is killed if neither foreground nor visible, and the
     * loop stops either way.
     */
    public void killBackgroundProcess(String processName) {
        AssertException.assertNotNull(context);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcessInfo : appProcesses) {
        	int index = appProcessInfo.processName.indexOf(processName);
            if (index >= 0) {
                boolean isForeground = appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                        appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            	if (!isForeground) {
            		android.os.Process.killProcess(appProcessInfo.pid);
            	}
            	break;
            }
        }
    }
    
    /**
     * Passes the type's suffix; for UNKNOWN that is the empty string, which indexOf finds at
     * position 0 in every name, so the first listed process matches.
     */
    public void killProcessSafely(ProcessType processType) {
    	killBackgroundProcess(processType.getName());
    }
    
    /**
     * Finds the entry whose pid equals this process's pid and classifies its name; UNKNOWN when no
     * entry matches.
     */
    public ProcessType getProcessType() {
    	
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcessInfo : appProcesses) {
        	if (appProcessInfo.pid == android.os.Process.myPid()) {
        	    return ProcessType.fromProcessName(appProcessInfo.processName);
        	}
        }
        
        return ProcessType.UNKNOWN;
    }

}
