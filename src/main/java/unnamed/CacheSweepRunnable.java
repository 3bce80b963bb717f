/*
 * Runs file-cache upkeep for an ImageFileCacherImpl, first calling startCleanUpThread and then
 * possibly starting a GarbageCleanupRunnable thread.
 */
package unnamed;

import jp.quatenex.gallery.android.image.ImageFileCacherImpl;

public final class CacheSweepRunnable implements Runnable
{
    final ImageFileCacherImpl cacher;
    
    public CacheSweepRunnable(final ImageFileCacherImpl cacher) {
        this.cacher = cacher;
    }
    
    public final void run() {
        this.cacher.startCleanUpThread();
        if (this.cacher.cleanUpFlag) {
            synchronized (this.cacher.cleanUpLock) {
                // Checked under cleanUpLock, the same lock GarbageCleanupRunnable takes to clear
                // cleanUpThread, and a cleanup that reported completion is not rerun.
                if (!this.cacher.cleanUpCompleted.get()) {
                    (this.cacher.cleanUpThread = new Thread(new GarbageCleanupRunnable(this.cacher))).start();
                }
            }
        }
    }
}
