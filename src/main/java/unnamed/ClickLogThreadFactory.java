/*
 * Creates plain threads named "clicklog", which inherit priority and daemon status from the
 * calling thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ClickLogThreadFactory implements ThreadFactory {
    public Thread newThread(Runnable r) {
        return new Thread(r, "clicklog");
    }
}
