/*
 * Forwards download progress for LecPhotoDetailEndFragment to its UI. Each status update turns
 * byte counts into a percentage and posts a ProgressUpdateRunnable with this observer, the
 * percentage and both byte counts to the UI thread. thumbShown records whether a thumbnail preview
 * was on screen when the download began.
 */
package com.linecorp.lineec.android.app.fragment.image;

import android.app.Activity;

import jp.quatenex.toybox.downloader.DownloadObserver;
import jp.quatenex.toybox.downloader.DownloadStatus;

import unnamed.ProgressUpdateRunnable;

public class LecPhotoDetailEndFragment$ChatDownloadObserver implements DownloadObserver {

	public final LecPhotoDetailEndFragment fragment;
	boolean thumbShown;

	public LecPhotoDetailEndFragment$ChatDownloadObserver(LecPhotoDetailEndFragment fragment, boolean thumbShown) {
		this.fragment = fragment;
		this.thumbShown = thumbShown;
	}

	@Override
	public int getDownloadBufferSize() {
		// Buffer size, in bytes, handed to the downloader for each read.
		return 8192;
	}

	@Override
	public void update(DownloadStatus status) {
		long downloadLength = status.getDownloadLength();
		long contentLength = status.getContentLength();
		// This is a percentage; 4096 of 8192 bytes gives 50. An unknown contentLength (0 or -1)
		// gives 0.
		float progress = contentLength > 0 ? (float) downloadLength / contentLength * 100f : 0f;
		Activity activity = fragment.getActivity();
		// Updates arriving after the fragment has detached are dropped, as there is no activity to
		// post to.
		if (activity != null) {
			activity.runOnUiThread(new ProgressUpdateRunnable(this, progress, contentLength, downloadLength));
		}
	}
}
