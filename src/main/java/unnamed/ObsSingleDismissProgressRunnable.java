/*
 * Dismisses the single-upload controller's activity progress; ObsSingleRetryTask posts it from its
 * finally block once the retry wait ends.
 */
package unnamed;

final class ObsSingleDismissProgressRunnable implements Runnable {
    final ObsSingleRetryTask parentTask;

    ObsSingleDismissProgressRunnable(ObsSingleRetryTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void run() {
        parentTask.controller.activity.dismissProgress();
    }
}
