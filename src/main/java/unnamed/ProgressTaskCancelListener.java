/*
 * Dialog cancel listener that logs the cancellation and cancels the progress task it was built
 * with.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.gallery.android.helper.ProgressAsyncTask;

public final class ProgressTaskCancelListener implements DialogInterface.OnCancelListener {
    final ProgressAsyncTask task;

    public ProgressTaskCancelListener(ProgressAsyncTask progressAsyncTask) {
        this.task = progressAsyncTask;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ProgressAsyncTask.log.debug("execution cancelled");
        // Passing true lets AsyncTask interrupt the worker thread if the task is already running.
        this.task.cancel(true);
    }
}
