package unnamed;

import android.os.SystemClock;

import jp.quatenex.gallery.android.GalleryApplication;
import jp.quatenex.gallery.android.helper.ProcessHelper.ProcessType;

/**
 * Ends the gallery's process once its service is destroyed. It waits 1.5 s first, so run it off
 * the main thread; a process in the foreground is left alive.
 */
public final class ProcessTerminationRunnable implements Runnable {
    final ProcessType processType;

    public ProcessTerminationRunnable(ProcessType processType) {
        this.processType = processType;
    }

    @Override
    public final void run() {
        SystemClock.sleep(1500);
        GalleryApplication.processHelper.killProcessSafely(processType);
    }
}
