/*
 * Dialog cancel listener that logs the cancellation through ExtProgressAsyncTask.LOG, then cancels
 * the task with true so that a running task may be interrupted.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.line.android.common.helper.ExtProgressAsyncTask;

public final class TaskCancelListener implements DialogInterface.OnCancelListener {
    final ExtProgressAsyncTask task;
    
    public TaskCancelListener(ExtProgressAsyncTask _task) {
        this.task = _task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ExtProgressAsyncTask.LOG.debug("execution cancelled");
        this.task.cancel(true);
    }
}
