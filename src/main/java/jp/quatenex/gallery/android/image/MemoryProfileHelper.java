/*
 * Builds and logs memory readings from the Java heap (Runtime) and the native heap (Debug), gated
 * by ImageLogger's debug or info level. getMemoryStatusStr also records the native allocated size,
 * so each report shows the change since the previous report. isEnoughMemory compares native
 * allocation plus the Java heap total against the Java heap maximum.
 */
package jp.quatenex.gallery.android.image;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.text.DecimalFormat;

public class MemoryProfileHelper {


    /**
     * Snapshot taken when the class loads and overwritten by every getMemoryStatusStr call. The
     * state is shared static and unguarded.
     */
    static long lastNativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();

    public static void debugNativeHeapMemoryInfo(String tag) {
        
        if (! ImageLogger.canDebug()) return;
        
        ImageLogger.debug(getMemoryStatusStr(tag));
        ImageLogger.debug(SafeBitmap.getRemainedInMemoryStr());
    }

    public static void infoHeapMemoryInfo(String tag) {
        
        if (! ImageLogger.canInfo()) return;
        
        ImageLogger.info(getMemoryStatusStr(tag));
        ImageLogger.info(SafeBitmap.getRemainedInMemoryStr());
    }
    
    public static void infoBasicMemoryInfo(Context context) {
        
        if (! ImageLogger.canInfo()) return;

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ImageLogger.info("* MemoryClass (in MB) " + am.getMemoryClass());
        // getLargeMemoryClass exists only from Honeycomb onward, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ImageLogger.info("* LargeMemoryClass (in MB) " + am.getLargeMemoryClass());
        }
    }


    public static String getMemoryStatusStr(String action) {
        long nativeHeapAllocatedSize =  Debug.getNativeHeapAllocatedSize();
        DecimalFormat formatter = new DecimalFormat("#,###");

        // Sizes use grouped digits. "diff" is the change in native allocation since the last call,
        // and "used" is integer 100 × allocated / native heap size, so 30 of 40 reports 75.
        String msg = String.format(
                "action [%s]\n  heap   [max : %s, total : %s, free : %s]\n  native [size : %s, allocated : %s, free : %s, diff : %s, used : %d percent]\n  etc    [heap.total + native.allocated : %s]",
                action,
                formatter.format(Runtime.getRuntime().maxMemory()),
                formatter.format(Runtime.getRuntime().totalMemory()),
                formatter.format(Runtime.getRuntime().freeMemory()),
                formatter.format(Debug.getNativeHeapSize()),
                formatter.format(nativeHeapAllocatedSize),
                formatter.format(Debug.getNativeHeapFreeSize()),
                formatter.format(nativeHeapAllocatedSize - lastNativeHeapAllocatedSize),
                100 * nativeHeapAllocatedSize / Debug.getNativeHeapSize(),
                formatter.format(Runtime.getRuntime().totalMemory() + nativeHeapAllocatedSize));

        lastNativeHeapAllocatedSize = nativeHeapAllocatedSize;

        return msg;
    }


    public static boolean isEnoughMemory() {
        // Example: max 64, Java total 30 and native allocated 40 (same units) gives 70 < 64, which
        // is false.
        return (Debug.getNativeHeapAllocatedSize() + Runtime.getRuntime().totalMemory() < Runtime.getRuntime().maxMemory());
    }
}
