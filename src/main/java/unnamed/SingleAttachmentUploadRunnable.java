/*
 * Finishes a single-image attachment for an ObsUploadGoodsCoverTask. Once the controller's
 * activity is confirmed alive, it reports the model with the task's media type and dismisses
 * progress. It then cancels and deletes any earlier image upload, sets the status to START and
 * starts a phase-2 upload.
 */
package unnamed;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

/**
 * 단일 이미지를 첨부하고 업로드합니다.
 */
final class SingleAttachmentUploadRunnable implements Runnable {

    final ObsUploadGoodsCoverTask parent;

    final MediaAttachmentModel model;

    SingleAttachmentUploadRunnable(ObsUploadGoodsCoverTask loader, MediaAttachmentModel model) {
        this.parent = loader;
        this.model = model;
    }

    @Override
    public final void run() {
        if (!ObsUploadPhase1Controller.isActivityAlive(parent.controller)) {
            return;
        }

        parent.controller.listener.onMediaAttachmentModelCreated(model, parent.mediaType);
        parent.controller.activity.dismissProgress();

        // 이전 이미지가 있으면 업로드 취소 및 임시 파일 삭제
        if (StringUtils.isNotBlank(parent.controller.imageOid)) {
            parent.controller.phase2Controller.cancelAndDeleteFileObs(parent.controller.imageOid);
        }

        ObsUploadPhase1Controller.getModel(parent.controller).uploadStatus = UploadServiceStatus.START;
        // Wraps the one model in a new list so the list-based request builder can be used. The
        // flag passed is true here, whereas the multi-attachment completion passes false.
        List<MediaAttachmentModel> medias = new ArrayList<MediaAttachmentModel>();
        medias.add(model);
        OBSRequestModel uploadRequestModel = parent.controller.createAndSetUploadRequestModel(medias, true);
        parent.controller.phase2Controller.startUpload(uploadRequestModel, parent.controller.getOBSRequestModelId());
    }
}
