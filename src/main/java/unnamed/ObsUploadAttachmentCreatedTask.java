/*
 * Runs on the UI thread after ObsUploadLoadUriTask has built an attachment, reading controller and
 * mediaType through that task. If the activity is alive it hands the attachment to the controller
 * listener and dismisses the progress. It cancels the old upload when imageOid is set, then starts
 * the phase-2 upload with a request model built from the attachment.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;

import jp.quatenex.line.android.common.lib.util.StringUtils;

final class ObsUploadAttachmentCreatedTask extends RunnableSafely {
    final ObsUploadLoadUriTask parentTask;
    final MediaAttachmentModel attachmentModel;

    ObsUploadAttachmentCreatedTask(ObsUploadLoadUriTask parentTask, MediaAttachmentModel attachmentModel) {
        this.parentTask = parentTask;
        this.attachmentModel = attachmentModel;
    }

    @Override
    protected final void runSafely() {
        // When the activity is no longer alive nothing happens: the listener is not told, the
        // progress is not dismissed and no upload starts.
        if (ObsUploadPhase1Controller.isActivityAlive(parentTask.controller)) {
            parentTask.controller.listener.onMediaAttachmentModelCreated(attachmentModel, parentTask.mediaType);
            parentTask.controller.activity.dismissProgress();

            // Only when imageOid is non-blank is cancelAndDeleteFileObs called, with the previous
            // image's oid.
            if (StringUtils.isNotBlank(parentTask.controller.imageOid)) {
                parentTask.controller.phase2Controller.cancelAndDeleteFileObs(parentTask.controller.imageOid);
            }

            // The request model is built from this attachment and passed to startUpload together
            // with the controller's request model id.
            final OBSRequestModel requestModel = parentTask.controller.createAndSetUploadRequestModel(attachmentModel);
            parentTask.controller.phase2Controller.startUpload(requestModel, parentTask.controller.getOBSRequestModelId());
        }
    }
}
