/*
 * Connects the promotion register fragment to the upload controller. startRegister first checks
 * that the title and description are filled in. It then copies both into the fragment's promotion
 * request and chooses the next step from the image upload status. The controller later calls back
 * through callRegisterApi, updateRequestModelForImages and the registering-flag accessors, and all
 * of these read or write the fragment's own state.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForRequest;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.util.UIUtils;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class PromotionRegisterUploadListener implements UploadControllerListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterUploadListener(PromotionRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onMediaAttachmentModelCreated(MediaAttachmentModel attachment, Object tag) {
        // The thumbnail takes the place of the image hint: the image view becomes visible and the
        // hint layout is set to GONE, so it takes no space in the layout.
        PromotionRegisterFragment.getImageView(this.fragment).setImageBitmap(attachment.getThumbnail());
        PromotionRegisterFragment.getImageView(this.fragment).setVisibility(View.VISIBLE);
        PromotionRegisterFragment.getImageHintLayout(this.fragment).setVisibility(View.GONE);
    }

    @Override
    public final void startRegister() {
        // The title is checked before the description, so only the error dialog for the first
        // missing field appears.
        boolean valid = false;
        if(StringUtils.isBlank(this.fragment.titleEditText.getText().toString())) {
            UIUtils.showErrorDialog(this.fragment.getActivity(), R.string.promotion_register_toast_please_input_title, null);
        } else if(StringUtils.isBlank(this.fragment.descriptionEditText.getText().toString())) {
            UIUtils.showErrorDialog(this.fragment.getActivity(), R.string.promotion_register_toast_please_input_body, null);
        } else {
            valid = true;
        }

        // When input is invalid, only the progress is dismissed; the request is left untouched and
        // nothing is sent.
        if(!valid) {
            this.fragment.dismissProgress();
        } else {
            // The title and text are written to promotionRequest before the switch below, so every
            // send path submits the current field values.
            String value;
            if(StringUtils.isNotEmpty(this.fragment.titleEditText.getText().toString())) {
                value = this.fragment.titleEditText.getText().toString();
            } else {
                value = "";
            }

            this.fragment.promotionRequest.title = value;
            if(StringUtils.isNotEmpty(this.fragment.descriptionEditText.getText().toString())) {
                value = this.fragment.descriptionEditText.getText().toString();
            } else {
                value = "";
            }

            this.fragment.promotionRequest.text = value;
            // A status that matches none of the cases falls through to default, and nothing is
            // sent.
            switch(this.fragment.uploadControllerModel.uploadStatus) {
                case IN_PROGRESS:
                    // While the upload is IN_PROGRESS, the controller's startRegister takes over
                    // the send.
                    this.fragment.uploadController.startRegister();
                    break;
                case READY:
                case SUCCESS:
                    // READY and SUCCESS both send the request at once, through the fragment's own
                    // method.
                    this.fragment.sendPromotionRequest();
                    break;
                case FAIL:
                    // For FAIL, the controller retries the upload and then registers.
                    this.fragment.uploadController.retryUploadAndRegister();
                    break;
                default :
                    break;
            }

        }
    }

    @Override
    public final void callRegisterApi() {
        // The upload controller calls this to send the request through the fragment's static
        // accessor.
        PromotionRegisterFragment.sendPromotionRequestFor(this.fragment);
    }

    @Override
    public final File getMediaCacheDir() {
        return this.fragment.getMediaCacheDir();
    }

    @Override
    public final void updateRequestModelForImages(ArrayList<MediaModelForRegister> medias) {
        // Only the first media entry is used, and its type, oid and placeholder color become the
        // request's single media. An empty list makes get(0) throw IndexOutOfBoundsException.
        MediaModelForRequest request = new MediaModelForRequest();
        request.type = (medias.get(0)).type;
        request.oid = (medias.get(0)).oid;
        request.placeholderColor = (medias.get(0)).placeholderColor;
        PromotionRegisterFragment.getPromotionRequest(this.fragment).mediaRequest = request;
    }

    @Override
    public final View getUploadDialogView() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List<MediaModelForRegister> getRequestModelMedias() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isRegisterButtonClicked() {
        // This reads the same registering flag that PromotionRegisterApiListener clears in
        // onFinally and that the leave dialog checks.
        return PromotionRegisterFragment.isRegistering(this.fragment);
    }

    @Override
    public final void setRegisterButtonClicked(boolean registering) {
        PromotionRegisterFragment.setRegistering(this.fragment, registering);
    }

    @Override
    public final HorizontalAttachmentListController getAttachmentsAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final OrderableHorizontalScrollView getPhotoScrollView() {
        throw new UnsupportedOperationException();
    }
}
