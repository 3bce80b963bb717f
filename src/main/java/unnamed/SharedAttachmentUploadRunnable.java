/*
 * The UI-thread step posted by UriAttachmentLoader once a single attachment exists. It reports the
 * attachment to the listener, hides progress, cancels and deletes any earlier image upload, marks
 * the upload started and starts a phase-2 upload built from this one model.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;

import jp.quatenex.line.android.common.lib.util.StringUtils;

final class SharedAttachmentUploadRunnable implements Runnable {

    final UriAttachmentLoader parent;

    final MediaAttachmentModel model;

    SharedAttachmentUploadRunnable(UriAttachmentLoader loader, MediaAttachmentModel model) {
        this.parent = loader;
        this.model = model;
    }

    @Override
    public final void run() {
        // If the controller's activity is no longer alive, nothing is reported, cancelled or
        // uploaded.
        if (!ObsUploadPhase1Controller.isActivityAlive(parent.controller)) {
            return;
        }

        parent.controller.listener.onMediaAttachmentModelCreated(model, parent.type);
        parent.controller.activity.dismissProgress();

        // 1. 이전 이미지가 있으면 업로드 취소.
        if (StringUtils.isNotBlank(parent.controller.imageOid)) {
            parent.controller.phase2Controller.cancelAndDeleteFileObs(parent.controller.imageOid);
        }

        // 2. model의 flag 설정(업로드 시작)
        ObsUploadPhase1Controller.getModel(parent.controller).uploadStatus = UploadServiceStatus.START;

        // 3. OBS 업로도 시작
        OBSRequestModel uploadRequestModel = parent.controller.createAndSetUploadRequestModel(model);
        // Uses the single-model overload of createAndSetUploadRequestModel, unlike the
        // list-and-flag overload used by the other upload paths. The request id comes from the
        // controller.
        parent.controller.phase2Controller.startUpload(uploadRequestModel, parent.controller.getOBSRequestModelId());
    }
}
