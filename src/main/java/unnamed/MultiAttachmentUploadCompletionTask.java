/*
 * The final UI-thread step of MultiUriAttachmentLoader, posted after every Uri has been processed.
 * It hides the progress display, marks the controller model's upload as started, builds an upload
 * request from the collected attachments and passes it to the phase-2 controller. Nothing happens
 * if the controller's activity is no longer alive.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;

import java.util.ArrayList;

final class MultiAttachmentUploadCompletionTask extends RunnableSafely {

    final MultiUriAttachmentLoader parent;

    final ArrayList attachments;

    MultiAttachmentUploadCompletionTask(MultiUriAttachmentLoader loader, ArrayList attachments) {
        this.parent = loader;
        this.attachments = attachments;
    }

    @Override
    protected final void runSafely() {
        if (!ObsUploadPhase1Controller.isActivityAlive(parent.controller)) {
            return;
        }

        parent.controller.activity.dismissProgress();
        ObsUploadPhase1Controller.getModel(parent.controller).uploadStatus = UploadServiceStatus.START;
        // The list is empty when no Uri produced an attachment, and the request is still built and
        // the upload still started.
        OBSRequestModel uploadRequestModel = parent.controller.createAndSetUploadRequestModel(attachments, false);
        parent.controller.phase2Controller.startUpload(uploadRequestModel, parent.controller.getOBSRequestModelId());
    }
}
