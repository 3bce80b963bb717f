/*
 * Builds non-daemon, normal-priority threads named from a prefix, a pool number and a thread
 * number. The static poolNumber gives each new factory the next number in the process, while
 * threadNumber counts threads within one factory. For example, the first factory made with "img"
 * names its threads img-1-thread-1, img-1-thread-2 and so on.
 */
package jp.quatenex.toybox.drawablefactory.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A ThreadFactory that can set the name of the thread.
 */
public class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String prefix) {
        final SecurityManager securityManager = System.getSecurityManager();
        group = (securityManager != null) ?
                securityManager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        // A null or empty prefix falls back to "pool".
        if (prefix == null || prefix.length() == 0) {
            prefix = "pool";
        }
        namePrefix = prefix + "-" + poolNumber.getAndIncrement() + "-thread-";
    }

    public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the stack size to the platform default.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
