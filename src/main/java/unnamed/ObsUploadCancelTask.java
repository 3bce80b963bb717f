/*
 * Cancels the upload state contained for the phase-1 controller's request model, waits for the
 * cancel to finish, and dismisses the progress on the UI thread. When a state is found it sends
 * cancelForRemakeUpload, marks CANCELING, blocks on reUploadGateForCancel, then sets CANCELLED and
 * clears the register-button flag. When none is found it only clears the flag and dismisses.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.upload.controller.ObsUploadOnCancelListenerImp;

import java.util.concurrent.CountDownLatch;

public final class ObsUploadCancelTask extends RunnableSafely {

    final ObsUploadOnCancelListenerImp listener;

    public ObsUploadCancelTask(ObsUploadOnCancelListenerImp listener) {
        this.listener = listener;
    }

    @Override
    public final void runSafely() {
        // Uses the counter's current value as the sequence id, e.g. 4 when it reads 4, unlike the
        // restore task, which subtracts one.
        final UploadSubState subState = ObsUploadOnCancelListenerImp.getMultiModel(listener).uploadListener.getContainedState(ObsUploadOnCancelListenerImp.getPhase1Controller(listener).getOBSRequestModelId(), ObsUploadOnCancelListenerImp.getMultiModel(listener).uploadStatsSeqId.get());
        if (subState != null) {
            // 업로드 취소 요청.
            final UploadLocalProvider provider = UploadLocalProvider.getInstance();
            // The gate is made before the cancel is sent, so a cancel that ends before the wait still opens it.
            ObsUploadOnCancelListenerImp.getMultiModel(listener).reUploadGateForCancel = new CountDownLatch(1);
            provider.cancelForRemakeUpload(subState.getId());
            ObsUploadOnCancelListenerImp.getMultiModel(listener).uploadStatus = UploadServiceStatus.CANCELING;
            try {
                // 취소 결과를 기다린다.
                ObsUploadOnCancelListenerImp.getMultiModel(listener).reUploadGateForCancel.await();

            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
                // On interrupt the progress is dismissed at once; the lines below still run,
                // setting CANCELLED and posting a second dismiss.
                ObsUploadOnCancelListenerImp.getActivity(listener).runOnUiThread(new CancelDismissOnErrorRunnable(this));
            }
            // Reached after the gate opens and also after an interrupt, so the status ends as
            // CANCELLED in both cases.
            ObsUploadOnCancelListenerImp.getMultiModel(listener).uploadStatus = UploadServiceStatus.CANCELLED;
            ObsUploadOnCancelListenerImp.getListener(listener).setRegisterButtonClicked(false);
            ObsUploadOnCancelListenerImp.getActivity(listener).runOnUiThread(new CancelDismissAfterCancelRunnable(this));
        } else {
            // With no contained state nothing is cancelled: the status is left as it was, and only
            // the flag and the progress are reset.
            ObsUploadOnCancelListenerImp.getListener(listener).setRegisterButtonClicked(false);
            ObsUploadOnCancelListenerImp.getActivity(listener).runOnUiThread(new CancelDismissNoContainedRunnable(this));

        }
    }
}
