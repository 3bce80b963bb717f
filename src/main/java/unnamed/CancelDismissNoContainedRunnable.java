/*
 * Dismisses the activity's progress indicator when ObsUploadCancelTask finds no contained upload
 * state to cancel; that task posts it through runOnUiThread.
 */
package unnamed;

import com.linecorp.lineec.android.upload.controller.ObsUploadOnCancelListenerImp;

final class CancelDismissNoContainedRunnable implements Runnable {
    final ObsUploadCancelTask parentTask;

    CancelDismissNoContainedRunnable(ObsUploadCancelTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void run() {
        ObsUploadOnCancelListenerImp.getActivity(parentTask.listener).dismissProgress();
    }
}
