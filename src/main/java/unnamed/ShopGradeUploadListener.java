/*
 * Connects the shop grade fragment to the upload controller's callback interface. The controller
 * gets the fragment's views, cache directory and registering flag through it and reports its
 * progress back. Created attachments are posted to the fragment, the start of registration
 * refreshes the upload status, and the register step builds a shop request from the fragment and
 * submits it. The registering flag is kept in the fragment and is read and written here through
 * its static accessors.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopGradeFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShopGradeUploadListener implements UploadControllerListener
{
    final ShopGradeFragment fragment;

    public ShopGradeUploadListener(final ShopGradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onMediaAttachmentModelCreated(final MediaAttachmentModel model, final Object view)
    {
        // A null model is ignored, and the view argument is never used.
        if (model != null)
        {
            ShopGradeFragment.postMediaAttachment(this.fragment, model);
        }
    }

    @Override
    public final void startRegister()
    {
        // The fragment reacts to the start of registration by updating its upload status.
        ShopGradeFragment.onUploadStatusChanged(this.fragment);
    }

    @Override
    public final void callRegisterApi()
    {
        // The request is built and submitted in one step, so it reflects the fragment's state at
        // the moment the controller asks to register.
        ShopGradeFragment.submitShopRequest(this.fragment, ShopGradeFragment.buildShopRequest(this.fragment));
    }

    @Override
    public final File getMediaCacheDir()
    {
        return this.fragment.getMediaCacheDir();
    }

    /**
     * The image models are not merged into any request here, and the list is ignored.
     */
    @Override
    public final void updateRequestModelForImages(final ArrayList<MediaModelForRegister> modelList)
    {
    }

    @Override
    public final View getUploadDialogView()
    {
        return ShopGradeFragment.getUploadProgressView(this.fragment);
    }

    @Override
    public final List<MediaModelForRegister> getRequestModelMedias()
    {
        // This screen has no media list to return, and any call throws
        // UnsupportedOperationException, so the controller must not call it for this screen.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isRegisterButtonClicked()
    {
        // Reads the fragment's registering flag, which ShopGradeExitDialogListener also checks
        // before it starts an upload.
        return ShopGradeFragment.isRegistering(this.fragment);
    }

    @Override
    public final void setRegisterButtonClicked(final boolean isClicked)
    {
        ShopGradeFragment.setRegistering(this.fragment, isClicked);
    }

    @Override
    public final HorizontalAttachmentListController getAttachmentsAdapter()
    {
        return ShopGradeFragment.getAttachmentController(this.fragment);
    }

    @Override
    public final OrderableHorizontalScrollView getPhotoScrollView()
    {
        return ShopGradeFragment.getPhotoScrollView(this.fragment);
    }
}
