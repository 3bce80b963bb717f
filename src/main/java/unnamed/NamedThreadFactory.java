/*
 * Thread factory that names each thread with a fixed bracketed tag, the prefix and a number taken
 * from ExecutorsUtils.threadCounter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import jp.quatenex.line.android.util.ExecutorsUtils;

public final class NamedThreadFactory implements ThreadFactory {

    private final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The counter is shared across factories, so prefix io may get #3 when other factories
        // already took #0 to #2.
        return new Thread(runnable, "[LINE] " + this.prefix + " #" + ExecutorsUtils.threadCounter.getAndIncrement());
    }
}
