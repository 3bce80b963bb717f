/*
 * Mutable state shared by an upload controller, its event handlers and its tasks through public
 * fields, with save and restore through a Bundle. The sequence id, fail state, shop id and media
 * oid list are saved; the status, cancel flag, listener and retry latch are not. Subclasses
 * register uploadListener with UploadLocalProvider, and onDestroy must be called to remove it.
 */
package com.linecorp.lineec.android.upload.controller;

import android.os.Bundle;

import com.linecorp.lineec.android.data.model.goods.MediaModelForRegister;
import com.linecorp.lineec.android.data.type.UploadServiceStatus;
import com.linecorp.lineec.android.upload.LecUploadListener;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadSubState;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ObsUploadControllerModel {
	public UploadServiceStatus uploadStatus = UploadServiceStatus.READY;
	public UploadSubState failState;
	public long shopId = 0;
	public boolean isCancelUpload = false;
	public LecUploadListener uploadListener;
	public ArrayList<MediaModelForRegister> uploadMediaOidList = new ArrayList<MediaModelForRegister>();
	
	/**
	 * AtomicLong, so the sequence id can be read and advanced from background task threads.
	 */
	public AtomicLong uploadStatsSeqId = new AtomicLong(0);
	
	/**
	 * Null until set elsewhere; the event handlers count it down only when its count is exactly 1.
	 */
	public CountDownLatch reUploadGateForRetry;
	
	public void restoreParam(Bundle savedInstanceState) {}
	
	public void saveInstanceState(Bundle outState) {
		outState.putLong("uploadStateSeqId", uploadStatsSeqId.get());
		outState.putParcelable("uploadFailState", failState);
		outState.putLong("shopId", shopId);
		outState.putParcelableArrayList("attachmentMediaOidList",uploadMediaOidList);
	}
	
	public void restoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restoring replaces the AtomicLong object instead of setting its value, so any holder
			// of the old instance stops seeing updates.
			uploadStatsSeqId = new AtomicLong(savedInstanceState.getLong("uploadStateSeqId"));
			failState = savedInstanceState.getParcelable("uploadFailState");
			shopId = savedInstanceState.getLong("shopId");
			// getParcelableArrayList returns null when the key is absent, which replaces the empty
			// list.
			uploadMediaOidList = savedInstanceState.getParcelableArrayList("attachmentMediaOidList");
		}
	}
	
	public void onDestroy() {
		UploadLocalProvider.getInstance().removeUpdateDataListener(uploadListener);
	}
}
