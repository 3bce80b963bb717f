/*
 * Creates plain threads named "badge", one per call, so they can be told apart.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class BadgeThreadFactory implements ThreadFactory{
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "badge");
    }
}
