/*
 * Single-image upload controller: each supported operation runs its task on a new background
 * thread, and the controller passes itself, or the request or token, to that task. Registering
 * waits for the upload, and cancel-and-delete resets status through its task. The
 * cancel-and-register, no-recovery and cancelUpload paths throw UnsupportedOperationException.
 */
package com.linecorp.lineec.android.upload.controller;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.obs.SidType;

import unnamed.ObsSingleResetStatusTask;
import unnamed.ObsSingleRetryTask;
import unnamed.ObsSingleUploadTask;
import unnamed.ObsSingleWaitForUploadTask;

public class ObsSingleUploadController extends ObsUploadPhase2Controller {
	public static final int MSG_REGISTER_START = 1;
	public static final int MSG_UPLOAD_START = 10;
	public static final int MSG_UPLOAD_RETRY_AND_REGISTER = 11;
	public static final int MSG_UPLOAD_AND_REGISTER_FOR_CANCEL = 12;
	public static final int MSG_UPLOAD_CANCEL = 13;
	public static final int MSG_CANCEL_AND_DELETE_FILE_OBS = 20;

	public ObsSingleUploadController(BaseFragmentActivity activity,
			ObsUploadControllerModel model, UploadControllerListener listener) {
		super(activity, model, listener);
	}

	@Override
	protected void startRegister(long seqId) {
		// seqId is ignored; the wait task receives only this controller.
		new Thread(new ObsSingleWaitForUploadTask(this)).start();
	}

	@Override
	public void startUpload(OBSRequestModel obsRequestModel, long seqId) {
		// A null request, a null media list or an empty media list starts nothing and reports
		// nothing.
		if (obsRequestModel != null && obsRequestModel.mediaList != null && !obsRequestModel.mediaList.isEmpty()) {
			new Thread(new ObsSingleUploadTask(this, obsRequestModel)).start();
		}
	}

	@Override
	protected void retryUploadAndRegister() {
		// Progress is shown on the calling thread before the retry thread starts, so the dialog is
		// up before any retry work begins.
		activity.showProgress();
		new Thread(new ObsSingleRetryTask(this)).start();
	}

	@Override
	protected void uploadAndRegisterForCancel(SidType sidType, long seqId) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	protected void uploadAndRegisterForNoRecovery(long seqId) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void cancelAndDeleteFileObs(String uploadToken) {
		new Thread(new ObsSingleResetStatusTask(this, uploadToken)).start();
	}
	
	@Override
	protected void cancelUpload(long seqId) {
		throw new UnsupportedOperationException();
	}

}
