/*
 * Adapts the upload controller's callbacks to the shop-making fragment. It hands the controller
 * the fragment's cache directory, loading view, attachment list and scroll view. It shows each
 * created thumbnail in the cover, profile or attachment area. It drives registration through the
 * fragment's registering flag and its submit and request-sending calls. The registering flag read
 * and written here is the same one the exit dialog checks before dropping upload state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.linecorp.lineec.android.app.fragment.shop.ShopMakeFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ShopMakeUpload.
 */
public final class ShopMakeUploadListener implements UploadControllerListener {
    final ShopMakeFragment fragment;

    public ShopMakeUploadListener(ShopMakeFragment shopMakeFragment) {
        fragment = shopMakeFragment;
    }

    @Override
    public final File getMediaCacheDir() {
        return fragment.getMediaCacheDir();
    }

    /**
     * The start and image-model update callbacks are accepted but do nothing.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void updateRequestModelForImages(ArrayList<MediaModelForRegister> mediaModels) {
    }

    @Override
    public final void onMediaAttachmentModelCreated(MediaAttachmentModel model, Object attacher) {
        // A null model is ignored. The attacher is cast to MediaType, so it must be a MediaType or
        // null; null matches neither COVER nor PROFILE and goes to the attachment list.
        if (model != null) {
            if ((MediaType) attacher == MediaType.COVER) {
                ShopMakeFragment.getCoverImageView(fragment).setImageBitmap(model.thumbnail);
                // FIT_XY stretches the thumbnail to fill the whole view.
                ShopMakeFragment.getCoverImageView(fragment).setScaleType(ImageView.ScaleType.FIT_XY);
                ShopMakeFragment.hideCoverAndBindClick(fragment);
            } else if ((MediaType) attacher == MediaType.PROFILE) {
                ShopMakeFragment.getProfileImageView(fragment).setImageBitmap(model.thumbnail);
                ShopMakeFragment.getProfileImageView(fragment).setScaleType(ImageView.ScaleType.FIT_XY);
                ShopMakeFragment.hideProfileBadge(fragment);
            } else {
                ShopMakeFragment.addAttachmentOnUiThread(fragment, model);
            }
        }
    }

    @Override
    public final View getUploadDialogView() {
        return ShopMakeFragment.getLoadingView(fragment);
    }

    @Override
    public final void startRegister() {
        ShopMakeFragment.submit(fragment);
    }

    @Override
    public final HorizontalAttachmentListController getAttachmentsAdapter() {
        return ShopMakeFragment.getAttachmentController(fragment);
    }

    @Override
    public final List<MediaModelForRegister> getRequestModelMedias() {
        // Callers must not use this, because it throws UnsupportedOperationException on every
        // call.
        throw new UnsupportedOperationException();
    }

    @Override
    public final OrderableHorizontalScrollView getPhotoScrollView() {
        return ShopMakeFragment.getAttachmentScrollView(fragment);
    }

    @Override
    public final boolean isRegisterButtonClicked() {
        return ShopMakeFragment.isRegistering(fragment);
    }

    @Override
    public final void setRegisterButtonClicked(boolean isClicked) {
        ShopMakeFragment.setRegistering(fragment, isClicked);
    }

    @Override
    public final void callRegisterApi() {
        // Builds the request model from the fragment's current form state and sends it in one
        // step.
        ShopMakeFragment.sendShopRequestInstance(fragment, ShopMakeFragment.buildShopRequestModel(fragment));
    }
}
