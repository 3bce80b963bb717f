/*
 * Runnable that calls save on the given ImageFileCacherImpl from whichever thread runs it.
 */
package unnamed;

import jp.quatenex.gallery.android.image.ImageFileCacherImpl;

public final class CacheSaveRunnable implements Runnable
{
    final ImageFileCacherImpl cacher;
    
    public CacheSaveRunnable(final ImageFileCacherImpl cacher) {
        this.cacher = cacher;
    }
    
    public final void run() {
        this.cacher.save();
    }
}
