/*
 * Builds the upload request for goods images on top of ObsUploadPhase1Controller, with thumbnails
 * capped at 150 dp in each direction and ITEM as the sid type. The list form of
 * createAndSetUploadRequestModel gives each attachment an object id and records a register entry
 * for it in the shared uploadModel.uploadMediaOidList. It then passes that whole list to the
 * listener. The single-attachment form is not supported. The constructor installs an
 * ObsMultiUploadController as phase2Controller, using the same model and listener.
 */
package com.linecorp.lineec.android.app.activity.goods;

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

public class GoodsObsUploadController extends ObsUploadPhase1Controller {

	private final ObsMultiUploadControllerModel uploadModel;


	public GoodsObsUploadController(BaseFragmentActivity parentActivity, ObsMultiUploadControllerModel uploadModel, UploadControllerListener listener) {
		super(parentActivity, uploadModel, listener);

		// Kept so the request builder can add to uploadModel.uploadMediaOidList; the phase-two
		// controller created next receives the same model.
		this.uploadModel = uploadModel;
		// Phase2Controller를 override 한다.
		phase2Controller = new ObsMultiUploadController(parentActivity, uploadModel,  listener, getSidType());
	}

	@Override
	public int getMaximumThumbnailWidthInPixels(MediaType mediaType) {

		return ImageUtils.dipsToPixels(150.0f);
	}

	@Override
	public int getMaximumThumbnailHeightInPixels(MediaType mediaType) {

		return ImageUtils.dipsToPixels(150.0f);
	}

	@Override
	public SidType getSidType() {

		return SidType.ITEM;
	}

	@Override
	public OBSRequestModel createAndSetUploadRequestModel(MediaAttachmentModel attachment) {
		// Only the list overload below is usable; calling this one always throws.
		throw new UnsupportedOperationException();
	}


	@Override
	public OBSRequestModel createAndSetUploadRequestModel(List<MediaAttachmentModel> attachments, boolean isEdit) {

		OBSRequestModel requestModel = createOBSRequestModel();
		ArrayList<MediaModelForAttachRequest> mediaList = new ArrayList<MediaModelForAttachRequest>();
		// Numbering starts at 1 on each call. The id is drawn before the null check, so a skipped
		// attachment still uses up a number: for [a, null, c] the media ids are 1 and 3.
		AtomicLong idGenerator = new AtomicLong(0L);

		for (MediaAttachmentModel attachment : attachments) {
			MediaModelForAttachRequest media = new MediaModelForAttachRequest();
			media.id = idGenerator.incrementAndGet();

			if (attachment == null || attachment.mediaInfo == null) {
				continue;
			}

			// In edit mode the gif flag is passed as false without reading any file; otherwise the
			// file at attachment.path is checked with BitmapUtils.isGIF.
			if (isEdit) {
				attachment.mediaInfo.oid = OBSObjectIdFactory.newGoodsObjectId(false, attachment.mediaInfo.width, attachment.mediaInfo.height);
			} else {
				File file = new File(attachment.path);
				boolean isGif = BitmapUtils.isGIF(file);
				attachment.mediaInfo.oid = OBSObjectIdFactory.newGoodsObjectId(isGif, attachment.mediaInfo.width, attachment.mediaInfo.height);
			}
			MediaModelForRegister mediaInfoForRegister = new MediaModelForRegister();
			mediaInfoForRegister.type = MediaType.IMAGE.getCode();
			mediaInfoForRegister.oid = attachment.mediaInfo.oid;
			mediaInfoForRegister.placeholderColor = ImageUtils.getBackgroundColor(attachment.getThumbnail());


			// 이미지 추가 시점은 최상단에서 부터 추가돼야 함
			if (isEdit) {
				// Adding at index 0 reverses the order of the new items: edit-mode attachments [a,
				// b] added to a list [x] give [b, a, x].
				uploadModel.uploadMediaOidList.add(0, mediaInfoForRegister);
			} else {
				uploadModel.uploadMediaOidList.add(mediaInfoForRegister);
			}

			media.tempFilePath = attachment.path;
			media.mediaInfo = attachment.mediaInfo;

			mediaList.add(media);
		}

		// The listener receives the full shared list, including entries added by earlier calls,
		// because nothing here clears it.
		listener.updateRequestModelForImages(uploadModel.uploadMediaOidList);
		requestModel.mediaList = mediaList;

		return requestModel;
	}



}
