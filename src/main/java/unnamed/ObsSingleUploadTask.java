/*
 * Queues a single upload for requestModel through the shared UploadLocalProvider and marks the
 * controller model IN_PROGRESS, the status ObsSingleWaitForUploadTask polls until it changes.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.controller.ObsSingleUploadController;

public final class ObsSingleUploadTask extends RunnableSafely {

    final ObsSingleUploadController controller;
    final OBSRequestModel requestModel;

    public ObsSingleUploadTask(ObsSingleUploadController controller, OBSRequestModel requestModel) {
        this.controller = controller;
        this.requestModel = requestModel;
    }

    @Override
    protected final void runSafely() throws Exception {
        final UploadLocalProvider provider = UploadLocalProvider.getInstance();
        provider.uploadExSync(requestModel);
        // Written after uploadExSync returns; a waiter that checks before this write sees the
        // previous status, not IN_PROGRESS.
        controller.controllerModel.uploadStatus = UploadServiceStatus.IN_PROGRESS;
    }

}
