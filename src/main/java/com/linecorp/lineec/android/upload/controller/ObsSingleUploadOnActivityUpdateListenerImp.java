/*
 * Applies upload events for the single-image flow to the shared model. Failures set FAIL, record
 * the sub-state and, only after a register click, release the retry latch and show an error.
 * Success sets SUCCESS, releases the latch and copies the server oid into the first media entry
 * before passing the list to the listener. Cancel returns the status to READY.
 */
package com.linecorp.lineec.android.upload.controller;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.UploadLocalProvider.OnActivityUpdateListener;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.UIUtils;

import java.util.ArrayList;

public final class ObsSingleUploadOnActivityUpdateListenerImp implements OnActivityUpdateListener {

	private final BaseFragmentActivity activity;
	private final ObsSingleUploadControllerModel model;
	private final UploadControllerListener listener;

	public ObsSingleUploadOnActivityUpdateListenerImp(BaseFragmentActivity activity, ObsSingleUploadControllerModel model, UploadControllerListener listener) {
		this.activity = activity;
		this.model = model;
		this.listener = listener;
	}
	
	@Override
	public final void onUploadStart(int uploadId) {
		// Every started upload id is appended, so duplicates are kept if the same id starts twice.
		model.uploadIdList.add(uploadId);
	}

	@Override
	public final void onUploadFailed(UploadSubState uploadSubState) {
		LecLog.w("=============== onUploadFailed() ");

		activity.dismissProgress();
		
		model.uploadStatus = UploadServiceStatus.FAIL;
		model.failState = uploadSubState;

		// retry upload request
		if (listener.isRegisterButtonClicked()) {
			listener.setRegisterButtonClicked(false);
			// countDown only runs when the count is exactly 1, so a waiting thread is released
			// once and an already released or null latch is left alone.
			if(model.reUploadGateForRetry != null && model.reUploadGateForRetry.getCount() == 1) {
				model.reUploadGateForRetry.countDown();				
			}
			
			UIUtils.showConfirmAlertDialog(activity, R.string.obs_uploading_error_message);			
		}
	}
	
	@Override
	public final void onUploadCancelForRemakeUpload(int uploadId, ArrayList<MediaModelForAttachRequest> list) {}

	@Override
	public final void onUploadEnd(UploadSubState uploadSubState) {
		LecLog.w("=============== onUploadEnd()");
		model.uploadStatus = UploadServiceStatus.SUCCESS;
		
		// handle the case when uploading finished before retry upload
		if(model.reUploadGateForRetry != null && model.reUploadGateForRetry.getCount() == 1) {
			model.reUploadGateForRetry.countDown();
		}
		
		// Only index 0 of both lists is used: the first response media's oid goes into the first
		// register entry, so uploadMediaOidList must hold at least one entry here.
		if (uploadSubState != null && uploadSubState.getMediaList() != null) {
			// set obs oid
			model.uploadMediaOidList.get(0).oid = uploadSubState.getMediaList().get(0).oidFromResponse;
			listener.updateRequestModelForImages(model.uploadMediaOidList);
		}
	}

	@Override
	public final void onUploadCancel(long uploadId) {
		LecLog.w("=============== onUploadCancel() ");
		// READY is the model's initial status, so a cancelled upload looks as if none had started.
		model.uploadStatus = UploadServiceStatus.READY;
	}
	
	@Override
	public final void onNotifyDataSetChange(boolean isFaildWithDontHaveAccount) {
		LecLog.w("=============== onNotifyDataSetChange() ");
	}
}
