/*
 * Holds a single ProcessSyncManager in a public static, non-final field, created when the class is
 * first loaded.
 */
package unnamed;

import com.linecorp.lineec.android.data.ProcessSyncManager;

public final class ProcessSyncHolder {
    public static ProcessSyncManager manager = new ProcessSyncManager((byte) 0);
}
