/*
 * Body of a cleanup thread that runs cleanUpGarbageFiles with the maxCleanUpFile limit, stores its
 * boolean result in cleanUpCompleted, and then clears cleanUpThread under cleanUpLock.
 */
package unnamed;

import jp.quatenex.gallery.android.image.ImageFileCacherImpl;

public final class GarbageCleanupRunnable implements Runnable
{
    final ImageFileCacherImpl cacher;
    
    GarbageCleanupRunnable(final ImageFileCacherImpl cacher) {
        this.cacher = cacher;
    }
    
    public final void run() {
        this.cacher.cleanUpCompleted.set(this.cacher.cleanUpGarbageFiles(this.cacher.maxCleanUpFile));
        synchronized (this.cacher.cleanUpLock) {
            this.cacher.cleanUpThread = null;
        }
    }
}
