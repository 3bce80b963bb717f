package jp.quatenex.toybox.drawablefactory.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executor that runs the bitmap tasks of a DrawableFactory: a fixed number of named worker
 * threads. With lifo set, the newest request runs first (the image the user looks at now).
 */
public class DefaultCreateDrawableExecutorService extends ThreadPoolExecutor {

    public DefaultCreateDrawableExecutorService(final String name, final int threadCount, final boolean lifo) {
        super(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
                lifo ? new LifoBlockingDeque() : new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(name));
    }

    static final class LifoBlockingDeque extends LinkedBlockingDeque<Runnable> {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean offer(final Runnable r) {
            return super.offerFirst(r);
        }
    }
}
