/*
 * Click handler for the upload dialog's cancel control. It marks the multi-upload model as
 * cancelling, hides the dialog view, shows progress and runs ObsUploadCancelTask on a new thread.
 * The task receives only this handler, and the static getters give it the activity, listener,
 * phase-1 controller and model.
 */
package com.linecorp.lineec.android.upload.controller;

import android.view.View;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;

import unnamed.ObsUploadCancelTask;

public final class ObsUploadOnCancelListenerImp implements View.OnClickListener {
	private final BaseFragmentActivity activity;
	private final UploadControllerListener listener;
	private final ObsUploadPhase1Controller phase1Controller;
	private final ObsMultiUploadControllerModel multiModel;
	
	public ObsUploadOnCancelListenerImp(BaseFragmentActivity activity, UploadControllerListener listener, ObsUploadPhase1Controller phase1Controller, ObsMultiUploadControllerModel multiModel) {
		this.activity = activity;
		this.listener = listener;
		this.phase1Controller = phase1Controller;
		this.multiModel = multiModel;
	}

	@Override
	public final void onClick(View v) {
		// Set before the thread starts; Thread.start guarantees the task sees the flag as true.
		multiModel.isCancelUpload = true;
		// The dialog view is hidden first, so it is gone while the cancel task runs behind the
		// progress indicator.
		listener.getUploadDialogView().setVisibility(View.GONE);
		activity.showProgress();
		new Thread(new ObsUploadCancelTask(this)).start();
	}

	public static BaseFragmentActivity getActivity(ObsUploadOnCancelListenerImp listener) {
		return listener.activity;
	}

	public static UploadControllerListener getListener(ObsUploadOnCancelListenerImp listener) {
		return listener.listener;
	}

	public static ObsUploadPhase1Controller getPhase1Controller(ObsUploadOnCancelListenerImp listener) {
		return listener.phase1Controller;
	}

	public static ObsMultiUploadControllerModel getMultiModel(ObsUploadOnCancelListenerImp listener) {
		return listener.multiModel;
	}
}
