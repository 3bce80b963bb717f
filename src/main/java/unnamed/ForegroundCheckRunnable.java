/*
 * Runs one scheduled check of whether the app is still in the foreground. If it is not and this
 * run flips the monitor's foreground flag from true to false, it runs each background job once and
 * cancels further checks. While the app is still in the foreground, it schedules another check two
 * seconds later.
 */
package unnamed;

import android.app.Application;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.base.util.ApplicationForegroundEventMonitor;

import java.util.ArrayList;
import java.util.List;

public final class ForegroundCheckRunnable implements Runnable {

    final ApplicationForegroundEventMonitor mMonitor;

    public ForegroundCheckRunnable(ApplicationForegroundEventMonitor monitor) {
        super();
        this.mMonitor = monitor;
    }

    @Override
    public final void run() {
        final Application app;
        // Does nothing unless the monitor still has a check flagged as scheduled.
        if(this.mMonitor.checkScheduled.get()) {
            app = ApplicationKeeper.getApplication();
            // Foreground means the screen is on, the app's activity is on top and the keyguard is
            // not locked; if any one fails, the app counts as background.
            boolean inForeground = ApplicationForegroundEventMonitor.isScreenOn2(app)
                                   && ApplicationForegroundEventMonitor
                                              .isTopActivityOfApp(app)
                                   && !ApplicationForegroundEventMonitor
                                              .isKeyguardLocked(app);
            if(!inForeground) {
                // compareAndSet lets only the run that moves the flag from true to false run the
                // jobs, so repeated checks do not run them twice.
                if(this.mMonitor.foreground.compareAndSet(true, false)) {
                    List<Runnable> backgroundJobsCopy = new ArrayList<>();
                    // The job list is copied under the monitor's lock and run outside it, so the
                    // lock is not held while jobs execute.
                    synchronized(mMonitor) {
                        backgroundJobsCopy.addAll(mMonitor.backgroundJobs);
                    }

                    for(Runnable job : backgroundJobsCopy) {
                        // An exception from one job is caught, so the remaining jobs still run.
                        try {
                            job.run();
                        } catch(Exception ex) {
                        }
                    }

                    this.mMonitor.cancelScheduledCheck();
                }
            } else {
                // Still in foreground: check again later
                this.mMonitor.scheduleCheck(2000L);
            }
        }

    }
}
