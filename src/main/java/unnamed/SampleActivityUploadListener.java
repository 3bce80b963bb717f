/*
 * Adapts a SampleActivity to UploadControllerListener by forwarding each callback to the activity,
 * mostly through its static accessors. Through it the upload controllers read and update the
 * activity's request media, register-button flag, attachment list, scroll view, progress view and
 * media cache directory. onStart does nothing.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.upload.controller.SampleActivity;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 샘플 Activity의 업로드 이벤트 리스너 구현체
 */
public final class SampleActivityUploadListener implements UploadControllerListener {

    final SampleActivity activity;

    public SampleActivityUploadListener(SampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onMediaAttachmentModelCreated(MediaAttachmentModel attachmentModel, Object mediaType) {
        // The mediaType argument is not used. The type comes from the model's own media info
        // before the model goes to the phase-1 controller.
        SampleActivity.getPhase1Controller(activity).handleMediaUriResult(attachmentModel.getMediaInfo().getType(), attachmentModel, 5);
    }

    @Override
    public final void startRegister() {
        SampleActivity.dispatchUploadStatus(activity);
    }

    @Override
    public final void callRegisterApi() {
        SampleActivity.updateServerOids(activity);
    }

    @Override
    public final File getMediaCacheDir() {
        return activity.getMediaCacheDir();
    }

    /**
     * RequestModel의 미디어 모델을 업데이트합니다.
     */
    @Override
    public final void updateRequestModelForImages(ArrayList<MediaModelForRegister> medias) {
        activity.storyRequest.medias = medias;
    }

    @Override
    public final View getUploadDialogView() {
        return SampleActivity.getUploadProgressView(activity);
    }

    @Override
    public final List<MediaModelForRegister> getRequestModelMedias() {
        // Reads the media through the static storyRequest accessor, while
        // updateRequestModelForImages writes the field directly.
        return SampleActivity.getStoryRequest(activity).medias;
    }

    @Override
    public final boolean isRegisterButtonClicked() {
        return SampleActivity.isRegisterButtonClicked(activity);
    }

    /**
     * Together with isRegisterButtonClicked, gives the controllers read and write access to the
     * activity's register-button flag.
     */
    @Override
    public final void setRegisterButtonClicked(boolean registerButtonClicked) {
        SampleActivity.setRegisterButtonClicked(activity, registerButtonClicked);
    }

    @Override
    public final HorizontalAttachmentListController getAttachmentsAdapter() {
        return SampleActivity.getAttachmentListController(activity);
    }

    @Override
    public final OrderableHorizontalScrollView getPhotoScrollView() {
        return SampleActivity.getPhotoScrollView(activity);
    }
}
