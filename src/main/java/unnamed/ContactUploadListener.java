/*
 * Adapts the upload controller's callback interface to a contact screen by forwarding every call
 * to the ContactActivity it wraps, mostly through that class's static accessors. Media created for
 * attachment goes back into the activity's upload controller. The upload controller reads and
 * writes the request's media list through this object. Registration maps onto the activity's two
 * steps: startRegister runs the check, and callRegisterApi runs the actual submit. The
 * register-clicked flag is the activity's submitting flag, so both sides see the same state.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.contact.ContactActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ContactUploadListener implements UploadControllerListener {

    final ContactActivity activity;

    public ContactUploadListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMediaAttachmentModelCreated(MediaAttachmentModel mediaAttachmentModel, Object uploadTypeObject) {
        // Hands the new attachment straight back to the upload controller with its media type and
        // the value 5; GoodsRegisterUploadListener passes 20 in the same call.
        ContactActivity.getUploadController(activity).handleMediaUriResult(mediaAttachmentModel.getMediaInfo().getType(), mediaAttachmentModel, 5);
    }

    @Override
    public void startRegister() {
        // Checking and submitting both happen in the activity; callRegisterApi below is the step
        // that sends the request.
        ContactActivity.checkUploadAndSubmit(activity);
    }

    @Override
    public void callRegisterApi() {
        ContactActivity.submit(activity);
    }

    @Override
    public File getMediaCacheDir() {
        return activity.getMediaCacheDir();
    }

    @Override
    public void updateRequestModelForImages(ArrayList<MediaModelForRegister> medias) {
        // Writes the field directly, while getRequestModelMedias reads it back through
        // getStoryRequest.
        activity.storyRequest.medias = medias;
    }

    @Override
    public View getUploadDialogView() {
        return ContactActivity.getUploadProgressView(activity);
    }

    @Override
    public List<MediaModelForRegister> getRequestModelMedias() {
        return ContactActivity.getStoryRequest(activity).medias;
    }

    @Override
    public boolean isRegisterButtonClicked() {
        return ContactActivity.isSubmitting(activity);
    }

    @Override
    public void setRegisterButtonClicked(boolean shouldStartRegister) {
        ContactActivity.setSubmitting(activity, shouldStartRegister);
    }

    @Override
    public HorizontalAttachmentListController getAttachmentsAdapter() {
        return ContactActivity.getAttachmentController(activity);
    }

    @Override
    public OrderableHorizontalScrollView getPhotoScrollView() {
        return ContactActivity.getAttachmentScrollView(activity);
    }


}
