package com.linecorp.lineec.android.app.activity.contact;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Phase-1 upload controller for the photos attached to a contact (inquiry); it works as the report one. The request built here is handed to an
 * ObsMultiUploadController for the second phase.
 */
public class ContactObsUploadController extends ObsUploadPhase1Controller {

    private final ObsMultiUploadControllerModel uploadModel;

    public ContactObsUploadController(BaseFragmentActivity activity, ObsMultiUploadControllerModel uploadModel, UploadControllerListener listener) {
        super(activity, uploadModel, listener);

        this.uploadModel = uploadModel;
        // Phase 2 shares the same upload model and listener, so oids appended to
        // uploadMediaOidList below are visible to it. getSidType returns a constant, so calling it
        // from the constructor always gives SHOP.
        this.phase2Controller = new ObsMultiUploadController(activity, uploadModel, listener, getSidType());
    }

    @Override
    public int getMaximumThumbnailWidthInPixels(MediaType mediaType) {
        // Thumbnails are bounded to a 58.67dp square, so width and height use the same value for
        // every media type.
        return ImageUtils.dipsToPixels(58.67f);
    }

    @Override
    public int getMaximumThumbnailHeightInPixels(MediaType mediaType) {
        return ImageUtils.dipsToPixels(58.67f);
    }

    @Override
    public SidType getSidType() {
        return SidType.SHOP;
    }

    @Override
    public OBSRequestModel createAndSetUploadRequestModel(MediaAttachmentModel mediaFile) {
        // Only the list form is supported; this single-file form always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public OBSRequestModel createAndSetUploadRequestModel(List<MediaAttachmentModel> mediaFileList, boolean isGif) {
        OBSRequestModel obsRequestModel = this.createOBSRequestModel();
        ArrayList<MediaModelForAttachRequest> mediaList = new ArrayList<MediaModelForAttachRequest>();

        // Ids are 1-based in input order: three files get 1, 2, 3. A skipped entry still uses up
        // its id, so with a null second entry the attached ids are 1 and 3.
        AtomicLong id = new AtomicLong();
        id.set(0l);
        for (MediaAttachmentModel mediaFile : mediaFileList){
            MediaModelForAttachRequest forAttachRequest = new MediaModelForAttachRequest();
            forAttachRequest.id = id.incrementAndGet();

            // Entries that are null or lack mediaInfo are left out of both the attach list and the
            // oid list.
            if (mediaFile != null && mediaFile.mediaInfo != null) {
                // The new oid is written into the caller's mediaInfo, so the passed model is
                // changed in place.
                mediaFile.mediaInfo.oid = OBSObjectIdFactory.newGoodsObjectId(false,
                        mediaFile.mediaInfo.width, mediaFile.mediaInfo.height);

                MediaModelForRegister forRegister = new MediaModelForRegister();

                // Always registered as IMAGE, even when isGif is true.
                forRegister.type = MediaType.IMAGE.getCode();
                forRegister.oid = mediaFile.mediaInfo.oid;
                forRegister.placeholderColor = ImageUtils.getBackgroundColor(mediaFile.getThumbnail());
                // The shared list is never cleared here, so repeated calls keep adding entries.
                uploadModel.uploadMediaOidList.add(forRegister);

                forAttachRequest.tempFilePath = mediaFile.path;
                forAttachRequest.mediaInfo = mediaFile.mediaInfo;
                mediaList.add(forAttachRequest);
            }
        }

        // The listener receives the whole accumulated list, including entries from earlier calls.
        listener.updateRequestModelForImages(uploadModel.uploadMediaOidList);

        obsRequestModel.mediaList = mediaList;
        return obsRequestModel;
    }
}
