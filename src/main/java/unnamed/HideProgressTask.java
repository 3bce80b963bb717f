/*
 * Main-thread step that cancels a pending delayed progress display for its filter task and
 * dismisses the dialog if one is showing.
 */
package unnamed;

final class HideProgressTask implements Runnable {
    final FilterTypeTask task;

    HideProgressTask(FilterTypeTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Removing the callback first means a filter that finishes within the 500 ms delay never
        // shows a dialog.
        this.task.filterHandler.handler.removeCallbacks(this.task.showProgressRunnable);
        if (this.task.progressDialog != null) {
            this.task.progressDialog.dismiss();
            // Clearing the field prevents a second hide from dismissing the same dialog again.
            this.task.progressDialog = null;
        }
    }
}
