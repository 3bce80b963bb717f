package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the network pool, named "network #1", "network #2" and so on.
 */
public final class NetworkThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    public Thread newThread(Runnable r) {
        return new Thread(r, "network #" + count.getAndIncrement());
    }
}
