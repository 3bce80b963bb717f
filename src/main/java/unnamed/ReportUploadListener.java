/*
 * Connects the report screen to the upload controller by answering the controller's callbacks with
 * the activity's state and actions. From here the controller gets the cache directory, the hidden
 * dialog view, the attachment controller and the scroll view. It also reads and replaces the media
 * list of goodsRequest and reads or sets the processing flag. Created attachments are passed back
 * to the controller, and the two register steps are routed to onSubmitClicked and continueSend.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ReportUploadListener implements UploadControllerListener {
    final ReportActivity reportActivity;

    public ReportUploadListener(ReportActivity activity) {
        this.reportActivity = activity;
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final void onStart() {
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final void onMediaAttachmentModelCreated(MediaAttachmentModel mediaAttachmentModel, Object obj) {
        // Each created attachment goes straight back to the activity's upload controller with its
        // media type and the fixed value 5, and nothing is stored here.
        ReportActivity.getUploadController(this.reportActivity).handleMediaUriResult(mediaAttachmentModel.getMediaInfo().getType(), mediaAttachmentModel, 5);
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final void startRegister() {
        // startRegister maps to onSubmitClicked and callRegisterApi maps to continueSend, so the
        // controller decides when each step runs.
        ReportActivity.onSubmitClicked(this.reportActivity);
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final void callRegisterApi() {
        ReportActivity.continueSend(this.reportActivity);
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final File getMediaCacheDir() {
        return this.reportActivity.getMediaCacheDir();
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final void updateRequestModelForImages(ArrayList<MediaModelForRegister> medias) {
        // The list is assigned as is, so any earlier list is dropped rather than merged.
        this.reportActivity.goodsRequest.medias = medias;
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final View getUploadDialogView() {
        return ReportActivity.getHiddenView(this.reportActivity);
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final List<MediaModelForRegister> getRequestModelMedias() {
        // Reads the same medias field that updateRequestModelForImages writes, but goes through
        // the activity's getter instead of the field.
        return ReportActivity.getGoodsRequest(this.reportActivity).medias;
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final boolean isRegisterButtonClicked() {
        // processing serves as the register-clicked flag, so this method and the setter below are
        // the controller's read and write of it.
        return this.reportActivity.processing;
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final void setRegisterButtonClicked(boolean z) {
        this.reportActivity.processing = z;
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final HorizontalAttachmentListController getAttachmentsAdapter() {
        return ReportActivity.getAttachmentController(this.reportActivity);
    }

    @Override // com.linecorp.lineec.android.upload.controller.UploadControllerListener
    public final OrderableHorizontalScrollView getPhotoScrollView() {
        return ReportActivity.getAttachmentScroll(this.reportActivity);
    }
}
