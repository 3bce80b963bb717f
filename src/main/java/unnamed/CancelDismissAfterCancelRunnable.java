/*
 * Dismisses the activity's progress indicator after ObsUploadCancelTask has waited for its cancel
 * and set CANCELLED; that task posts it with runOnUiThread.
 */
package unnamed;

import com.linecorp.lineec.android.upload.controller.ObsUploadOnCancelListenerImp;

final class CancelDismissAfterCancelRunnable implements Runnable {
    final ObsUploadCancelTask parentTask;

    CancelDismissAfterCancelRunnable(ObsUploadCancelTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void run() {
        ObsUploadOnCancelListenerImp.getActivity(parentTask.listener).dismissProgress();
    }
}
