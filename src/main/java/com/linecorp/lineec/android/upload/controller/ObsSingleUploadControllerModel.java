/*
 * Model for the single upload flow. The constructor registers a LecUploadListener that wraps the
 * single-upload event handler with the UploadLocalProvider singleton, so upload events update this
 * model; the inherited onDestroy removes it. Upload ids collected from onUploadStart are saved and
 * restored with the base state.
 */
package com.linecorp.lineec.android.upload.controller;

import android.os.Bundle;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.upload.LecUploadListener;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

import java.util.ArrayList;

public class ObsSingleUploadControllerModel extends ObsUploadControllerModel {
	public ArrayList<Integer> uploadIdList = new ArrayList<Integer>();
	
	public ObsSingleUploadControllerModel(BaseFragmentActivity activity, UploadControllerListener listener) {
		// The handler receives this model, so it can write to it; the model must be created before
		// any upload events arrive.
		uploadListener = new LecUploadListener(new ObsSingleUploadOnActivityUpdateListenerImp(activity, this, listener));
		UploadLocalProvider.getInstance().addUpdateDataListener(uploadListener);
	}

	@Override
	public void restoreParam(Bundle savedInstanceState) {
		super.restoreParam(savedInstanceState);
	}
	
	@Override
	public void saveInstanceState(Bundle outState) {
		super.saveInstanceState(outState);
		outState.putIntegerArrayList("uploadIdList", uploadIdList);
	}
	
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		// A null bundle leaves every field at its current value.
		if (savedInstanceState != null) {
			super.restoreInstanceState(savedInstanceState);
			uploadIdList = savedInstanceState.getIntegerArrayList("uploadIdList");
		}
	}
}
