/*
 * Marks the monitor as being in the foreground and runs each foreground job once, but only when
 * the flag was false beforehand.
 */
package unnamed;

import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;

import java.util.ArrayList;
import java.util.List;

public final class ForegroundNotifyRunnable implements Runnable {

    final ApplicationForegroundEventMonitor mMonitor;

    public ForegroundNotifyRunnable(ApplicationForegroundEventMonitor monitor) {
        super();
        this.mMonitor = monitor;
    }

    @Override
    public final void run() {
        // If the flag is already true, nothing runs, so repeated notifications do not rerun the
        // jobs.
        if (!mMonitor.foreground.get()) {
            this.mMonitor.foreground.set(true);
            List<Runnable> foregroundJobs = new ArrayList<>();
            // The job list is copied under the monitor's lock so the jobs run without holding it.
            synchronized(mMonitor) {
                foregroundJobs.addAll(mMonitor.foregroundJobs);
            }

            for(final Runnable job : foregroundJobs) {
                // An exception from one job is caught, so later jobs still run.
                try {
                    job.run();
                } catch(Exception e) {
                }
            }
        }

    }
}
