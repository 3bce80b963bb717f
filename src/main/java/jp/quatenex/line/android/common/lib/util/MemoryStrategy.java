package jp.quatenex.line.android.common.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * How much memory image work may use, decided once from the VM's heap limit: up to 48 MB is a low
 * memory device, from 128 MB on a high memory one.
 */
public enum MemoryStrategy {
    LOW_MEMORY,
    NORMAL_MEMORY,
    HIGH_MEMORY;

    private static final long MB = 1024L * 1024L;

    public static final MemoryStrategy strategy = of(Runtime.getRuntime().maxMemory());

    static MemoryStrategy of(long maxHeapBytes) {
        if (maxHeapBytes <= 48 * MB) {
            return LOW_MEMORY;
        }
        if (maxHeapBytes >= 128 * MB) {
            return HIGH_MEMORY;
        }
        return NORMAL_MEMORY;
    }

    public static boolean isLowMemoryDevice() {
        return strategy == LOW_MEMORY;
    }

    /**
     * True when the application asks for a large heap in its manifest.
     */
    public static boolean isLargeHeap(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }
}
