/*
 * Activity that lays out an upload-state screen with a circular progress bar and implements the
 * upload provider's activity-update callbacks. The start, end, failure and cancel callbacks only
 * write a log line. The data-change and remake callbacks do nothing.
 */
package com.linecorp.lineec.android.app.activity.image;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadLocalProvider.OnActivityUpdateListener;
import com.linecorp.lineec.android.upload.UploadSubState;
import com.linecorp.lineec.android.util.LecLog;

import java.util.ArrayList;

public class UploadStatueFragmentActivity extends Activity implements OnActivityUpdateListener {

	// 작업 전체 진행률
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lec_activity_upload_state);
		progressBar = (ProgressBar)findViewById(R.id.progress_circle);

		UploadLocalProvider.getInstance();
	}

	@Override
	public void onUploadStart(final int rootWorkCount) {
		LecLog.i("++++++++++++ onUploadStart()");
	}

	@Override
	public void onUploadEnd(final UploadSubState uploadSubState) {
		LecLog.i("++++++++++++ onUploadEnd()");
	}

	@Override
	public void onUploadFailed(final UploadSubState uploadSubState) {
		LecLog.i("++++++++++++ onUploadFailed()");
	}

	@Override
	public void onUploadCancel(long itemId) {
		LecLog.i("++++++++++++ onUploadCancel() itemId  : {0}", itemId);
	}

	@Override
	public void onNotifyDataSetChange(boolean isFlowComplete) {
	}

	/**
	 * Ignores both the position and the list of models needing a remake.
	 */
	@Override
	public void onUploadCancelForRemakeUpload(int position, ArrayList<MediaModelForAttachRequest> needRemakeModel) {
	}
}
