/*
 * Out-of-memory callback that logs a warning and the memory status, then always throws: the given
 * error, or a new OutOfMemoryError when none is passed, so the failure reaches the caller.
 */
package jp.quatenex.gallery.android.helper;

import jp.quatenex.gallery.android.image.ImageLogger;
import jp.quatenex.gallery.android.image.MemoryProfileHelper;
import jp.quatenex.gallery.android.image.OnOutOfMemoryListener;

public class OnOutOfMemoryListenerImpl implements OnOutOfMemoryListener {

    @Override
    public void onOutOfMemory(OutOfMemoryError error) {
        ImageLogger.warn("***** onOutOfMemory *****");
        ImageLogger.warn(MemoryProfileHelper.getMemoryStatusStr("onOutOfMemory"));

        if (error != null) {
            throw error;
        }

        throw new OutOfMemoryError();
    }

}
