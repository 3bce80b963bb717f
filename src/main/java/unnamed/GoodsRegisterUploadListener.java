/*
 * Connects the upload controller to GoodsRegisterFragmentActivity, forwarding each callback to the
 * activity, mostly through its static accessors. Newly created attachments come back here and are
 * routed by type: a cover replaces the first slot of the attachment list, and anything else goes
 * through the controller's usual media handling. Registration runs validateAndSubmit on
 * startRegister, then callRegister with the activity's register mode on callRegisterApi. The
 * register-clicked flag is the activity's registering flag, which GoodsRegisterApiListener clears
 * when a request ends.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsRegisterFragmentActivity;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class GoodsRegisterUploadListener implements UploadControllerListener {

    final GoodsRegisterFragmentActivity activity;

    public GoodsRegisterUploadListener(GoodsRegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        GoodsRegisterFragmentActivity.resetRegisterEnabled(activity);
        // Rebuilding the menu after the reset lets the options menu pick up the new
        // register-enabled state.
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onMediaAttachmentModelCreated(MediaAttachmentModel attachmentModel, Object mediaType) {
        if (attachmentModel != null) {
            // mediaType must be a MediaType or null. Any other type throws ClassCastException here.
            if ((MediaType)mediaType == MediaType.COVER) {
                GoodsRegisterFragmentActivity.showAttachmentListOf(activity);
                // The cover goes in at index 0: an existing first item with media info is removed
                // first, and an empty list skips the removal.
                if(activity.photoAttachmentsAdapter.getCount() > 0) {
                    MediaAttachmentModel firstItem = activity.photoAttachmentsAdapter.getItem(0);
                    if(firstItem != null && firstItem.getMediaInfo() != null)
                        GoodsRegisterFragmentActivity.getUploadController(activity).removeMediaAttachment(firstItem);
                }
                GoodsRegisterFragmentActivity.getUploadController(activity).addMediaAttachment(0,attachmentModel, attachmentModel.getMediaInfo().getType());
            } else {
                // Other media are handled as in GoodsRegisterMediaRunnable, with the value 20.
                GoodsRegisterFragmentActivity.getUploadController(activity).handleMediaUriResult(attachmentModel.getMediaInfo().getType(), attachmentModel, 20);
            }
        }
    }

    @Override
    public final void startRegister() {
        GoodsRegisterFragmentActivity.validateAndSubmit(activity);
    }

    @Override
    public final void callRegisterApi() {
        GoodsRegisterFragmentActivity.callRegister(activity, GoodsRegisterFragmentActivity.getRegisterMode(activity));
    }

    @Override
    public final File getMediaCacheDir() {
        return activity.getMediaCacheDir();
    }

    @Override
    public final void updateRequestModelForImages(ArrayList<MediaModelForRegister> medias) {
        // Stores the media list through the activity; getRequestModelMedias reads it back from
        // getRequest.
        GoodsRegisterFragmentActivity.setMediaList(activity, medias);
    }

    @Override
    public final View getUploadDialogView() {
        return GoodsRegisterFragmentActivity.getProgressView(activity);
    }

    @Override
    public final List<MediaModelForRegister> getRequestModelMedias() {
        return GoodsRegisterFragmentActivity.getRequest(activity).medias;
    }

    @Override
    public final boolean isRegisterButtonClicked() {
        return GoodsRegisterFragmentActivity.isRegistering(activity);
    }

    @Override
    public final void setRegisterButtonClicked(boolean shouldStartRegister) {
        GoodsRegisterFragmentActivity.setRegistering(activity, shouldStartRegister);
    }

    @Override
    public final HorizontalAttachmentListController getAttachmentsAdapter() {
        return activity.photoAttachmentsAdapter;
    }

    @Override
    public final OrderableHorizontalScrollView getPhotoScrollView() {
        return GoodsRegisterFragmentActivity.getAttachmentScrollView(activity);
    }


}
