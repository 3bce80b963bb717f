/*
 * Creates plain threads named "host", one for each runnable passed in.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class HostThreadFactory implements ThreadFactory{

    public Thread newThread(Runnable r) {
        return new Thread(r, "host");
    }
}
