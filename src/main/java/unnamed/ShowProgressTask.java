/*
 * Main-thread step that creates and shows a cancelable progress dialog for its filter task. The
 * task posts it with a delay, and HideProgressTask may remove it before it runs.
 */
package unnamed;

import jp.quatenex.gallery.android.view.SimpleProgressDialog;

final class ShowProgressTask implements Runnable {
    final FilterTypeTask task;

    ShowProgressTask(FilterTypeTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.progressDialog = new SimpleProgressDialog(this.task.filterHandler.context);
        // A cancelable dialog can be dismissed with the back key; this class does not attach a
        // cancel listener.
        this.task.progressDialog.setCancelable(true);
        this.task.progressDialog.show();
    }
}
