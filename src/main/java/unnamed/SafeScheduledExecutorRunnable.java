/*
 * Runnable wrapper used by SafeScheduledExecutorService.execute. It runs the task and catches any
 * Throwable, Errors included, and logs it only in debug builds, so nothing propagates to the
 * executing thread.
 */
package unnamed;

import android.util.Log;

import jp.quatenex.android.commons.AppConfig;

final class SafeScheduledExecutorRunnable implements Runnable {
    final SafeScheduledExecutorService owner;
    final Runnable runnable;
    
    SafeScheduledExecutorRunnable(SafeScheduledExecutorService service, Runnable _runnable) {
        this.owner = service;
        this.runnable = _runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        }
        catch (Throwable throwable) {
            if (AppConfig.isDebug()) {
                Log.e("SafeScheduleExecutorService", "", throwable);
            }
        }
    }
}
