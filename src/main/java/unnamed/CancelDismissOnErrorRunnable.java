/*
 * Dismisses the activity's progress indicator when ObsUploadCancelTask's wait for the cancel
 * result is interrupted; that task posts it to the UI thread.
 */
package unnamed;

import com.linecorp.lineec.android.upload.controller.ObsUploadOnCancelListenerImp;

final class CancelDismissOnErrorRunnable implements Runnable {
    final ObsUploadCancelTask parentTask;

    CancelDismissOnErrorRunnable(ObsUploadCancelTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void run() {
        ObsUploadOnCancelListenerImp.getActivity(parentTask.listener).dismissProgress();
    }
}
