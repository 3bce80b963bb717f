/*
 * Re-uploads the media left over from an earlier multi upload and, on success, starts registration
 * on the UI thread. runSafely builds a new request under a fresh sequence id, starts it through
 * the controller, then blocks its own thread on reUploadGateForRetry until the gate is counted
 * down. It reads uploadStatus only after that, and it leaves the register call to runOnUiThread.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class ObsMultiUploadRemakeTask extends RunnableSafely {

    final ObsMultiUploadController controller;
    final long requestModelId;
    final SidType sidType;

    public ObsMultiUploadRemakeTask(ObsMultiUploadController controller, long requestModelId, SidType sidType) {
        this.controller = controller;
        this.requestModelId = requestModelId;
        this.sidType = sidType;
    }

    @Override
    protected final void runSafely() {
        // incrementAndGet gives the request the next sequence id, e.g. 4 when the counter held 3;
        // ObsUploadCancelTask looks states up with the counter's current value and the restore
        // task with one less.
        final OBSRequestModel remakeUploadRequestModel = new OBSRequestModel(requestModelId, ObsMultiUploadController.getUploadModel(controller).uploadStatsSeqId.incrementAndGet(), sidType);
        // ArrayList.clone makes a shallow copy, so later additions or removals on
        // remainingUploadMediaList do not change this request's list.
        remakeUploadRequestModel.mediaList = (ArrayList) ObsMultiUploadController.getUploadModel(controller).remainingUploadMediaList.clone();
        // The gate is made before the upload is queued, so an upload that ends before the wait still opens it.
        ObsMultiUploadController.getUploadModel(controller).reUploadGateForRetry = new CountDownLatch(1);
        ObsMultiUploadController.startSyncUpload(controller, remakeUploadRequestModel);
        try {
            // Blocks until the latch is counted down. An interrupt ends the task before the status
            // check.
            ObsMultiUploadController.getUploadModel(controller).reUploadGateForRetry.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        }
        // Only SUCCESS leads to registration; any other status left when the gate opens ends the
        // task with nothing posted.
        if (ObsMultiUploadController.getUploadModel(controller).uploadStatus == UploadServiceStatus.SUCCESS) {
            controller.activity.runOnUiThread(new ObsMultiRegisterOnUiTask(this));
        }
    }

}
