/*
 * Runnable wrapper used by SafeExecutorService.execute. It runs the task and catches any
 * Throwable, Errors included, and logs it only in debug builds, so nothing propagates to the
 * executing thread.
 */
package unnamed;

import android.util.Log;

import jp.quatenex.android.commons.AppConfig;

final class SafeExecutorRunnable implements Runnable {
    final SafeExecutorService owner;
    final Runnable runnable;
    
    SafeExecutorRunnable(SafeExecutorService _owner, Runnable _runnable) {
        this.owner = _owner;
        this.runnable = _runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        }
        catch (Throwable throwable) {
            if (AppConfig.isDebug()) {
                Log.e("SafeExecutorService", "", throwable);
            }
        }
    }
}
