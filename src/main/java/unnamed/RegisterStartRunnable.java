/*
 * Runnable that waits on the controller's register gate and then starts registration through the
 * controller listener, but only if the upload model's status is SUCCESS.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;

public final class RegisterStartRunnable extends RunnableSafely {
    final ObsMultiUploadController controller;

    public RegisterStartRunnable(final ObsMultiUploadController controller) {
        super();
        this.controller = controller;
    }

    @Override
    protected final void runSafely() throws Exception {
        try {
            // Blocks the running thread until the gate opens.
            ObsMultiUploadController.getUploadModel(controller).inprogressGateForRegister.await();
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
            // Restores the interrupt flag that was cleared by the exception, and returns without
            // starting registration.
            Thread.currentThread().interrupt();
            return;
        }
        // The model is looked up again after the wait, so the status read is the one current once
        // the gate opened.
        if (ObsMultiUploadController.getUploadModel(controller).uploadStatus == UploadServiceStatus.SUCCESS) {
            this.controller.controllerListener.startRegister();
        }
    }
}
