/*
 * Retries the multi upload recorded in the model's failState and calls the register API when the
 * retry ends in SUCCESS. runSafely marks the status IN_PROGRESS, sends the retry, blocks on
 * reUploadGateForRetry until it is counted down, and then reads uploadStatus.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;

import java.util.concurrent.CountDownLatch;

public final class ObsMultiUploadRetryTask extends RunnableSafely {

    final ObsMultiUploadController controller;

    public ObsMultiUploadRetryTask(ObsMultiUploadController controller) {
        this.controller = controller;
    }

    @Override
    protected final void runSafely() {
        final UploadLocalProvider provider = UploadLocalProvider.getInstance();

        // With no stored failState there is nothing to retry; the task returns without touching
        // the status or the gate.
        if (ObsMultiUploadController.getUploadModel(controller).failState != null) {
            // Set before the retry is sent, so it never overwrites a SUCCESS or FAIL written by a
            // retry that ends quickly.
            ObsMultiUploadController.getUploadModel(controller).uploadStatus =  UploadServiceStatus.IN_PROGRESS;
            // The gate is made before the retry is sent, so a retry that ends before the wait still opens it.
            ObsMultiUploadController.getUploadModel(controller).reUploadGateForRetry = new CountDownLatch(1);
            provider.retry(ObsMultiUploadController.getUploadModel(controller).failState.getId(), true);
            try {
                ObsMultiUploadController.getUploadModel(controller).reUploadGateForRetry.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            if (ObsMultiUploadController.getUploadModel(controller).uploadStatus == UploadServiceStatus.SUCCESS) {
                controller.controllerListener.callRegisterApi();
            }
        }
    }
}
