package unnamed;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;

import java.util.concurrent.CountDownLatch;

/**
 * Uploads requestModel, shows its progress view, waits for the upload to end and starts
 * registration on SUCCESS.
 */
public final class ObsMultiUploadNoRecoveryRunnable implements Runnable {

    final ObsMultiUploadController controller;
    final OBSRequestModel requestModel;
    final long requestModelId;

    public ObsMultiUploadNoRecoveryRunnable(ObsMultiUploadController controller, OBSRequestModel requestModel, long requestModelId) {
        this.controller = controller;
        this.requestModel = requestModel;
        this.requestModelId = requestModelId;
    }

    @Override
    public final void run() {
        // upload media
        final UploadLocalProvider provider = UploadLocalProvider.getInstance();
        // Both gates are made before the upload is queued, so an upload that starts or ends before
        // its wait still opens them.
        ObsMultiUploadController.getUploadModel(controller).uploadAndRegisterForNoRecovery = new CountDownLatch(1);
        ObsMultiUploadController.getUploadModel(controller).reUploadGateForRetry = new CountDownLatch(1);
        // Set before the upload is queued, so it never overwrites the SUCCESS or FAIL of an upload that already ended.
        ObsMultiUploadController.getUploadModel(controller).uploadStatus = UploadServiceStatus.IN_PROGRESS;
        provider.uploadExSync(requestModel);

        try {
            // First gate: the progress view is not drawn until this latch is counted down. An
            // interrupt is ignored and the task goes on.
            ObsMultiUploadController.getUploadModel(controller).uploadAndRegisterForNoRecovery.await();
        } catch (InterruptedException e) {
        }

        // update progress
        controller.activity.runOnUiThread(new UploadProgressViewUpdater(this));

        // wait for upload complete
        try {
            // Second gate, ended when the upload completes. An interrupt falls through to the
            // status check.
            ObsMultiUploadController.getUploadModel(controller).reUploadGateForRetry.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Uses startRegister, not callRegisterApi as the retry tasks do.
        if (ObsMultiUploadController.getUploadModel(controller).uploadStatus == UploadServiceStatus.SUCCESS) {
            controller.controllerListener.startRegister();
        }
    }
}
