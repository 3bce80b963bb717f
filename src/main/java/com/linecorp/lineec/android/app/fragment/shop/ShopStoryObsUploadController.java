/*
 * Prepares shop story images for upload to object storage as the first phase, and hands the second
 * phase to a multi-upload controller built from the same upload model and listener. For each
 * attachment it creates an object id from the file's GIF status and size, registers a media entry
 * in the shared upload model, and adds a matching request entry. The listener then receives the
 * whole media list. Only the list form of the request builder is supported.
 */
package com.linecorp.lineec.android.app.fragment.shop;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jp.quatenex.gallery.android.util.BitmapUtils;

/**
 * 샵 Story 이미지 OBS 업로드 컨트롤러
 * 
 */
public class ShopStoryObsUploadController extends ObsUploadPhase1Controller {
	
    /**
     * Shared with the phase-2 controller, so the media entries added here are the ones that
     * controller uses.
     */
    private final ObsMultiUploadControllerModel uploadModel;
    
    public ShopStoryObsUploadController(BaseFragmentActivity act, ObsMultiUploadControllerModel uploadModel, UploadControllerListener l) {
        super(act, uploadModel, l);
        this.uploadModel = uploadModel;
        // Built in the constructor with the same model, listener and the SHOP sid type.
        this.phase2Controller = new ObsMultiUploadController(act, uploadModel, l, getSidType());
    }
    
    @Override
    public int getMaximumThumbnailWidthInPixels(MediaType type) {
        // Thumbnails are capped to a square of 58.67 dp converted to pixels, whatever the media
        // type.
        return ImageUtils.dipsToPixels(58.67F);
    }

    @Override
    public int getMaximumThumbnailHeightInPixels(MediaType type) {
        return ImageUtils.dipsToPixels(58.67F);
    }
    
    @Override
    public SidType getSidType() {
        return SidType.SHOP;
    }
    
    @Override
    public OBSRequestModel createAndSetUploadRequestModel(MediaAttachmentModel media) {
        // The single-attachment form always throws, so callers must use the list form.
        throw new UnsupportedOperationException();
    }
    
    @Override
    public OBSRequestModel createAndSetUploadRequestModel(List<MediaAttachmentModel> media, boolean isCoverImage) {
        final OBSRequestModel result = createOBSRequestModel();
        final ArrayList<MediaModelForAttachRequest> imageList = new ArrayList<MediaModelForAttachRequest>();
        
        // Incremented for every element, skipped ones included, so ids follow list position; for
        // [a, null, c] the requests get ids 1 and 3.
        AtomicLong index = new AtomicLong(0L);
        for (MediaAttachmentModel current : media) {
            MediaModelForAttachRequest req = new MediaModelForAttachRequest();
            req.id = index.incrementAndGet();
            // Null entries or entries without mediaInfo get no request and no registered media.
            if (current != null && current.mediaInfo != null) {
                File srcFile = new File(current.path);
                // The new object id is written back onto the attachment and copied into the
                // registered entry, so both carry the same id.
                current.mediaInfo.oid = OBSObjectIdFactory.newGoodsObjectId(BitmapUtils.isGIF(srcFile), current.mediaInfo.width, current.mediaInfo.height);
                MediaModelForRegister mediaModel = new MediaModelForRegister();
                
                mediaModel.type = MediaType.IMAGE.getCode();
                mediaModel.oid = current.mediaInfo.oid;
                mediaModel.placeholderColor = ImageUtils.getBackgroundColor(current.getThumbnail());
                if (isCoverImage) {
                    // Cover images are put at the front of the shared list; with covers a then b,
                    // the list begins b, a, since each later cover goes before the earlier one.
                    uploadModel.uploadMediaOidList.add(0, mediaModel);
                } else {
                    uploadModel.uploadMediaOidList.add(mediaModel);
                }
                
                req.tempFilePath = current.path;
                req.mediaInfo = current.mediaInfo;
                imageList.add(req);
            }
        }
        // 현재 listener를 통해 model data를 갱신시켜야 함.
        listener.updateRequestModelForImages(uploadModel.uploadMediaOidList);
        
        result.mediaList = imageList;
        return result;
    }

}
