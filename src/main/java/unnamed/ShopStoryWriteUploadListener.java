/*
 * Lets an upload controller drive ShopStoryWriteFragment through one callback interface. It
 * reports upload start by disabling the register menu, feeds created attachments to the phase-1
 * controller, and starts either validation or the register API call. It also hands back the
 * fragment's cache directory, views, request media list and registering flag. All state lives in
 * the fragment; this class only holds the reference. The registering flag it reads and sets is the
 * same one ShopStoryWriteRegisterResultListener clears after each API result.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopStoryWriteFragment;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShopStoryWriteUploadListener implements UploadControllerListener {
    final ShopStoryWriteFragment fragment;

    public ShopStoryWriteUploadListener(ShopStoryWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        ShopStoryWriteFragment.disableRegisterMenu(this.fragment);
        // Invalidating after disabling makes the activity rebuild the menu, so the disabled state
        // is shown.
        this.fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void onMediaAttachmentModelCreated(MediaAttachmentModel model, Object requestCode) {
        ShopStoryWriteFragment.getPhase1Controller(this.fragment).handleMediaUriResult(model.getMediaInfo().getType(), model, 20);
    }

    @Override
    public final void startRegister() {
        // Goes through validateAndRegister, whereas callRegisterApi calls requestStoryRegistration
        // directly; the caller decides which one runs.
        ShopStoryWriteFragment.validateAndRegister(this.fragment);
    }

    @Override
    public final void callRegisterApi() {
        ShopStoryWriteFragment.requestStoryRegistration(this.fragment);
    }

    @Override
    public final File getMediaCacheDir() {
        return this.fragment.getMediaCacheDir();
    }

    @Override
    public final void updateRequestModelForImages(ArrayList<MediaModelForRegister> mediaModelForRegisters) {
        ShopStoryWriteFragment.applyRegisteredMedias(this.fragment, mediaModelForRegisters);
    }

    @Override
    public final View getUploadDialogView() {
        return ShopStoryWriteFragment.getPlaceholderView(this.fragment);
    }

    @Override
    public final List<MediaModelForRegister> getRequestModelMedias() {
        // Returns the request's own list field, so any changes the caller makes to it land in the
        // pending request.
        return ShopStoryWriteFragment.getStoryRequest(this.fragment).medias;
    }

    @Override
    public final boolean isRegisterButtonClicked() {
        return ShopStoryWriteFragment.isRegistering(this.fragment);
    }

    @Override
    public final void setRegisterButtonClicked(boolean clicked) {
        ShopStoryWriteFragment.setRegistering(this.fragment, clicked);
    }

    @Override
    public final HorizontalAttachmentListController getAttachmentsAdapter() {
        return this.fragment.photoAttachmentsAdapter;
    }

    @Override
    public final OrderableHorizontalScrollView getPhotoScrollView() {
        return ShopStoryWriteFragment.getAttachmentScrollView(this.fragment);
    }
}
