/*
 * Timer task that, when its Timer fires, cancels the held ExtProgressAsyncTask by calling
 * cancel(true) on it.
 */
package unnamed;

import java.util.TimerTask;

import jp.quatenex.line.android.common.helper.ExtProgressAsyncTask;

public final class CancelTaskTimerTask extends TimerTask {
    final ExtProgressAsyncTask task;
    
    public CancelTaskTimerTask(ExtProgressAsyncTask _task) {
        this.task = _task;
    }

    public final void run() {
        task.cancel(true);
    }
}
