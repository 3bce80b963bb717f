/*
 * Uploads a single promotion image in two phases. This phase-1 controller builds the request for
 * one attachment and gives it a new object id, while an ObsSingleUploadController sharing the same
 * model and listener is set up as the phase-2 step. createAndSetUploadRequestModel replaces the
 * model's uploadMediaOidList with that one new entry and reports it to the listener before
 * returning the request. Thumbnails are capped at 80dp in each dimension for every media type, and
 * uploads use SidType.SHOP.
 */
package com.linecorp.lineec.android.app.fragment.promotion;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.util.ImageUtils;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.MediaType;
import com.linecorp.lineec.android.obs.SidType;
import com.linecorp.lineec.android.obs.oid.OBSObjectIdFactory;
import com.linecorp.lineec.android.upload.controller.ObsSingleUploadController;
import com.linecorp.lineec.android.upload.controller.ObsSingleUploadControllerModel;
import com.linecorp.lineec.android.upload.controller.ObsUploadPhase1Controller;
import com.linecorp.lineec.android.upload.controller.UploadControllerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PromotionObsUploadController extends ObsUploadPhase1Controller {

	public PromotionObsUploadController(final BaseFragmentActivity fragmentActivity, final ObsSingleUploadControllerModel model, final UploadControllerListener listener) {
		super(fragmentActivity, model, listener);
		// Kept in this class's own field because createAndSetUploadRequestModel writes
		// uploadMediaOidList through it. Phase 2 gets the same model and listener, so both see
		// that list.
		this.uploadModel = model;
		this.phase2Controller = new ObsSingleUploadController(fragmentActivity, model, listener);
	}

	@Override
	public int getMaximumThumbnailWidthInPixels(final MediaType type) {
		// The same 80dp bound applies in both dimensions, whatever the media type.
		return ImageUtils.dipsToPixels(80.0F);
	}

	@Override
	public int getMaximumThumbnailHeightInPixels(final MediaType type) {
		return ImageUtils.dipsToPixels(80.0F);
	}

	@Override
	public SidType getSidType() {
		return SidType.SHOP;
	}
	
	@Override
	public OBSRequestModel createAndSetUploadRequestModel(final MediaAttachmentModel attachment) {
		final OBSRequestModel request = createOBSRequestModel();
		final ArrayList<MediaModelForAttachRequest> requestList = new ArrayList<MediaModelForAttachRequest>();
		
		// A fresh counter is made on each call, so the single media entry always gets id 1.
		final AtomicLong idAssigner = new AtomicLong(0);
		final MediaModelForAttachRequest media = new MediaModelForAttachRequest();
		media.id = idAssigner.incrementAndGet();

		// Without an attachment or its mediaInfo, the request goes out with an empty mediaList,
		// the model's list is left as it was, and the listener is not called.
		if (attachment != null && attachment.mediaInfo != null) {
			// The new oid is written into the attachment's own mediaInfo, so the same value
			// reaches both the register entry and the request's media.
			attachment.mediaInfo.oid = OBSObjectIdFactory.newGoodsObjectId(false, attachment.mediaInfo.width, attachment.mediaInfo.height);
			
			final MediaModelForRegister addition = new MediaModelForRegister();
			addition.type = MediaType.IMAGE.getCode();
			addition.oid = attachment.mediaInfo.oid;
			addition.placeholderColor = ImageUtils.getBackgroundColor(attachment.getThumbnail());
			
			// Cleared first so the model holds exactly this one entry even when the method runs
			// again.
			this.uploadModel.uploadMediaOidList.clear();
			this.uploadModel.uploadMediaOidList.add(addition);
			
			final ArrayList<MediaModelForRegister> additionList = new ArrayList<MediaModelForRegister>();
			additionList.add(addition);
			this.listener.updateRequestModelForImages(additionList);

			media.tempFilePath = attachment.path;
			media.mediaInfo = attachment.mediaInfo;
			requestList.add(media);
		}

		request.mediaList = requestList;
		return request;
	}

	@Override
	public OBSRequestModel createAndSetUploadRequestModel(final List<MediaAttachmentModel> attachmentList, final boolean registerNullForTargetAtRequestModel) {
		// Only the single-attachment form is supported, and this list variant always throws.
		throw new UnsupportedOperationException();
	}
	
	private ObsSingleUploadControllerModel uploadModel;

}
