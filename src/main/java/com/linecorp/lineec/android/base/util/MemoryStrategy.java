/*
 * Classifies the device by the largest heap the runtime allows and answers memory questions from
 * that class. The static initializer walks the constants in declaration order and keeps the first
 * whose threshold exceeds Runtime.maxMemory(). Every query method then reads the shared strategy
 * field.
 */
package com.linecorp.lineec.android.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public enum MemoryStrategy
{
    LOW_MEMORY(    45L * 1024L * 1024L),
    HIGH_MEMORY(  109L * 1024L * 1024L),
    LARGEHEAP_TINY(128L * 1024L * 1024L),
    LARGEHEAP_SMALL(256L * 1024L * 1024L),
    LARGE_MEMORY(Long.MAX_VALUE);

    /**
     * Despite its name, this holds a limit in bytes, e.g. 45 * 1024 * 1024 = 47,185,920 for
     * LOW_MEMORY.
     */
    private final long thresholdMajorMegaBytes;

    private MemoryStrategy(long thresholdMajorMegaBytes)
    {
        this.thresholdMajorMegaBytes = thresholdMajorMegaBytes;
    }

    public static MemoryStrategy strategy = LARGE_MEMORY;

    static {
        long maxMemory = Runtime.getRuntime().maxMemory();

        // A 96 MB heap is not below 45 MB but is below 109 MB, so HIGH_MEMORY is chosen. If no
        // constant matches, strategy keeps its LARGE_MEMORY default.
        for (MemoryStrategy e : MemoryStrategy.values()) {
            if (maxMemory < e.thresholdMajorMegaBytes) {
                strategy = e;
                break;
            }
        }
    }

    public static boolean isLowMemoryDevice()
    {
        return LOW_MEMORY.equals(strategy);
    }
    
    public static boolean isXXHDPI(Context context)
    {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        return 480 <= densityDpi;
    }

    public static boolean isLargeHeap(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // True for LARGEHEAP_TINY, LARGEHEAP_SMALL and LARGE_MEMORY, that is a heap of at
            // least 128 MB, and counted only when the manifest also sets the large-heap flag.
            boolean largeMemoryFromHere = LARGEHEAP_TINY.thresholdMajorMegaBytes <= strategy.thresholdMajorMegaBytes;
            boolean runningFromHere = ApplicationInfo.FLAG_LARGE_HEAP == (applicationInfo.flags & ApplicationInfo.FLAG_LARGE_HEAP);
            return largeMemoryFromHere && runningFromHere;

        } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }

        return false;
    }
    
    public static boolean isNeedMemorySave()
    {
        boolean isNeedMemorySave = false;

        switch (strategy)
        {
            case LOW_MEMORY:
                isNeedMemorySave = true;
                break;
            default:
                isNeedMemorySave = false;
        }

        return isNeedMemorySave;
    }
    
}
