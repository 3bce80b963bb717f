/*
 * Bundles a public int count, starting at 0, with a ReentrantLock; the lock is not taken by this
 * class itself.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {

    public final ReentrantLock lock = new ReentrantLock();

    public int count = 0;
}
