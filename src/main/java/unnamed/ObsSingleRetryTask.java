/*
 * Retries a failed single upload by its id, waits for it to finish, and calls the register API if
 * it succeeded. runSafely blocks on reUploadGateForRetry. Its finally block posts
 * ObsSingleDismissProgressRunnable to the UI thread in every case: when the wait ends normally,
 * when it is interrupted and when no retry was sent.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.controller.ObsSingleUploadController;

import java.util.concurrent.CountDownLatch;

public final class ObsSingleRetryTask extends RunnableSafely {

    final ObsSingleUploadController controller;

    public ObsSingleRetryTask(ObsSingleUploadController controller) {
        this.controller = controller;
    }

    @Override
    protected final void runSafely() {
        final UploadLocalProvider provider = UploadLocalProvider.getInstance();
        try {
            if (controller.controllerModel.failState != null) {
                // The gate is made before the retry is sent, so a retry that ends before the wait still opens it.
                controller.controllerModel.reUploadGateForRetry = new CountDownLatch(1);
                provider.retry(controller.controllerModel.failState.getId(), false);
                controller.controllerModel.reUploadGateForRetry.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            controller.activity.runOnUiThread(new ObsSingleDismissProgressRunnable(this));
        }

        // This check also runs when there was no failState or the wait was interrupted, so
        // registration depends only on uploadStatus being SUCCESS at this moment.
        if (controller.controllerModel.uploadStatus == UploadServiceStatus.SUCCESS) {
            controller.controllerListener.callRegisterApi();
        }
    }
}
