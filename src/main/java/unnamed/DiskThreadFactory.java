/*
 * Creates plain threads named "disk", one for each runnable passed in.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class DiskThreadFactory implements ThreadFactory{
    public Thread newThread(Runnable r) {
        return new Thread(r, "disk");
    }
}
