/*
 * Prepares shop media for upload by turning one or many picked attachments into an OBS request
 * model. Each call gives every usable attachment a new object id and records a register entry in
 * the uploadMediaOidList shared through the controller model, then passes the whole accumulated
 * list to the listener. The constructor wires a multi-upload phase-2 controller built from the
 * same activity, model and listener with the SHOP sid type. The single-attachment path replaces an
 * earlier entry of the same type, while the list path adds image entries at the end, or at the
 * front when featured.
 */
package com.linecorp.lineec.android.app.activity.shop;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadController;
import com.linecorp.lineec.android.upload.controller.ObsMultiUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ShopObsUploadController extends ObsUploadPhase1Controller {
    /**
     * Same model instance handed to the superclass; its uploadMediaOidList keeps growing across
     * calls, so entries from earlier uploads stay unless removeMediaOfType drops them.
     */
    private final ObsMultiUploadControllerModel uploadControllerModel;

    public ShopObsUploadController(BaseFragmentActivity activity, ObsMultiUploadControllerModel uploadControllerModel, UploadControllerListener listener) {
        super(activity, uploadControllerModel, listener);

        this.uploadControllerModel = uploadControllerModel;
        // Assigned after super returns, so the phase-2 controller shares this model and listener;
        // getSidType here always yields SHOP.
        this.phase2Controller = new ObsMultiUploadController(activity, uploadControllerModel, listener, getSidType());
    }

    /**
     * Cover gets a wide box of 320 by 182.67 dp, profile a 62.67 dp square, and any other type a
     * 150 dp square; the height method below mirrors these cases.
     */
    @Override
    public int getMaximumThumbnailWidthInPixels(MediaType mediaType) {
        return mediaType == MediaType.COVER
               ? ImageUtils.dipsToPixels(320.0f)
               : mediaType == MediaType.PROFILE
                 ? ImageUtils.dipsToPixels(62.67f)
                 : ImageUtils.dipsToPixels(150.0f);
    }

    @Override
    public int getMaximumThumbnailHeightInPixels(MediaType mediaType) {
        return mediaType == MediaType.COVER
               ? ImageUtils.dipsToPixels(182.67f)
               : mediaType == MediaType.PROFILE
                 ? ImageUtils.dipsToPixels(62.67f)
                 : ImageUtils.dipsToPixels(150.0f);
    }

    @Override
    public SidType getSidType() {
        return SidType.SHOP;
    }

    @Override
    public OBSRequestModel createAndSetUploadRequestModel(final MediaAttachmentModel attachment) {
        final OBSRequestModel model = createOBSRequestModel();
        final ArrayList<MediaModelForAttachRequest> mediaList = new ArrayList<MediaModelForAttachRequest>();

        MediaModelForAttachRequest mediaAttach = new MediaModelForAttachRequest();
        // The single-attachment request always uses id 0, unlike the list path, which numbers from
        // 1.
        mediaAttach.id = 0L;
        // With a null attachment or null mediaInfo the request goes out with an empty mediaList,
        // but the listener is still told about the current list.
        if (attachment != null && attachment.mediaInfo != null) {
            // The new id is written back into the attachment's own mediaInfo, so the register
            // entry and the request carry the same id.
            attachment.mediaInfo.oid = OBSObjectIdFactory.newShopObjectId(attachment.mediaInfo.width, attachment.mediaInfo.height);
            MediaModelForRegister mediaOid = new MediaModelForRegister();
            mediaOid.type = attachment.mediaInfo.type;
            mediaOid.oid = attachment.mediaInfo.oid;
            mediaOid.placeholderColor = ImageUtils.getBackgroundColor(attachment.getThumbnail());

            // Drops the earlier entry of this type first, so uploading a type again replaces its
            // entry instead of adding a second one.
            removeMediaOfType(mediaOid.type);
            uploadControllerModel.uploadMediaOidList.add(mediaOid);

            mediaAttach.tempFilePath = attachment.path;
            mediaAttach.mediaInfo = attachment.mediaInfo;
            mediaList.add(mediaAttach);
        }

        listener.updateRequestModelForImages(uploadControllerModel.uploadMediaOidList);

        model.mediaList = mediaList;

        return model;
    }

    @Override
    public OBSRequestModel createAndSetUploadRequestModel(final List<MediaAttachmentModel> attachments, final boolean featured) {
        final OBSRequestModel model = createOBSRequestModel();
        final ArrayList<MediaModelForAttachRequest> mediaList = new ArrayList<MediaModelForAttachRequest>();
        // Ids follow list position even over skipped items: for attachments [A, null, C] the
        // request holds A with id 1 and C with id 3.
        final AtomicLong id = new AtomicLong(0L);

        for (final MediaAttachmentModel attachment : attachments) {
            MediaModelForAttachRequest mediaAttach = new MediaModelForAttachRequest();
            mediaAttach.id = id.incrementAndGet();
            if (attachment != null && attachment.mediaInfo != null) {
                attachment.mediaInfo.oid = OBSObjectIdFactory.newGoodsObjectId(false, attachment.mediaInfo.width, attachment.mediaInfo.height);
                MediaModelForRegister mediaOid = new MediaModelForRegister();
                // The type is always the IMAGE code here, whatever mediaInfo.type holds.
                mediaOid.type = MediaType.IMAGE.getCode();
                mediaOid.oid = attachment.mediaInfo.oid;
                mediaOid.placeholderColor = ImageUtils.getBackgroundColor(attachment.getThumbnail());
                // Featured entries each go to index 0, so featured [A, B] ends up as B, A at the
                // front of the list.
                if (featured) {
                    uploadControllerModel.uploadMediaOidList.add(0, mediaOid);
                } else {
                    uploadControllerModel.uploadMediaOidList.add(mediaOid);
                }
                mediaAttach.tempFilePath = attachment.path;
                mediaAttach.mediaInfo = attachment.mediaInfo;
                mediaList.add(mediaAttach);
            }
        }

        listener.updateRequestModelForImages(uploadControllerModel.uploadMediaOidList);

        model.mediaList = mediaList;

        return model;
    }

    /**
     * Scans the whole list and keeps the last matching index, so at most one entry is removed per
     * call, and only the last one when several share the type.
     */
    private void removeMediaOfType(final String type) {
        int removeIndex = -1;
        for (int i = 0; i < uploadControllerModel.uploadMediaOidList.size(); i++) {
            MediaModelForRegister media = uploadControllerModel.uploadMediaOidList.get(i);
            if (media.type.equals(type)) {
                removeIndex = i;
            }
        }

        if (removeIndex >= 0) {
            // An int argument selects the index-based remove, not removal by object.
            uploadControllerModel.uploadMediaOidList.remove(removeIndex);
        }
    }

    /**
     * The request model id is the logged-in user's id.
     */
    @Override
    public long getOBSRequestModelId() {
        return LoginFacade.getUserId();
    }
}
