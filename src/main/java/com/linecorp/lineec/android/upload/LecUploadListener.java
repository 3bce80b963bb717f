/*
 * Watches the upload service for one screen and keeps the last UploadState it received, which the
 * getContainedState lookups read from. Each service event is matched to its sub state by upload
 * id, which then redraws any progress view registered under that id and is passed on to the
 * screen's OnActivityUpdateListener. Progress callbacks also write the new counts and percent into
 * that sub state, so a later redraw starts from them. The two lookups and updateState are
 * synchronized, because the state can be swapped while another call is reading it.
 */
package com.linecorp.lineec.android.upload;

import android.util.SparseArray;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.UploadStateViewHoler;
import com.linecorp.lineec.android.data.model.media.MediaModelForAttachRequest;

import java.util.ArrayList;

/**
 * Follows the upload service for one form: keeps the last upload state the service sent, draws
 * the progress of an upload in the views attached to it, and turns the service's events into the
 * form's OnActivityUpdateListener calls. Runs on the main thread (UploadLocalProvider posts there).
 */
public class LecUploadListener implements UploadLocalProvider.UpdateStateListener {
	/**
	 * Receives the screen-level events this class derives from the service events.
	 */
	private final UploadLocalProvider.OnActivityUpdateListener activityListener;
	/**
	 * Maps each upload id to the view that shows its progress; the entry is removed when the
	 * upload is deleted or cancelled for a remake.
	 */
	private final SparseArray<View> progressViews = new SparseArray<View>();
	/**
	 * Null until the first updateState call, and each lookup returns null until then.
	 */
	private UploadState uploadState;

	public LecUploadListener(UploadLocalProvider.OnActivityUpdateListener activityListener) {
		this.activityListener = activityListener;
	}

	public synchronized UploadSubState getContainedState(int uploadId) {
		// Looks the sub state up by upload id within the last state received.
		return uploadState == null ? null : uploadState.find(uploadId);
	}

	/** The newest state of the item (a goods, shop, story ...) sent under the given sequence id. */
	public synchronized UploadSubState getContainedState(long itemId, long seqId) {
		if (uploadState == null) {
			return null;
		}
		UploadSubState found = null;
		// The whole list is scanned and the last match wins, so when several entries share the
		// item and sequence id, the one furthest down the list is returned.
		for (UploadSubState sub : uploadState.getStateList()) {
			if (sub.getItemId() == itemId && sub.getSeqId() == seqId) {
				found = sub;
			}
		}
		return found;
	}

	public void addProgressView(int uploadId, View view) {
		// A second view added for the same id replaces the first.
		progressViews.put(uploadId, view);
	}

	/** Shows which file of how many is being sent and how far (percent) it and the whole are. */
	public void drawUploadProgress(View view, UploadSubState state, int progress) {
		if (view == null || state == null) {
			return;
		}
		Object tag = view.getTag(R.id.upload_view_holder_tag);
		UploadStateViewHoler holder = tag instanceof UploadStateViewHoler ? (UploadStateViewHoler) tag : new UploadStateViewHoler(view);
		// Takes the larger of the reported total and the number of media; for example, totalCnt 3
		// with a four-item media list gives a total of 4.
		int total = Math.max(state.getTotalCnt(), state.getMediaList() == null ? 0 : state.getMediaList().size());
		// The count of finished files is capped at the total, so the bars never go past their
		// range.
		int completed = Math.min(state.getCompletedCnt(), total);
		// The file shown is the one after the finished ones, capped at the total: with 2 of 4 done
		// it shows 3, and with 4 of 4 done it shows 4, not 5. An empty upload shows 1.
		int current = Math.min(completed + 1, Math.max(total, 1));
		if (holder.currentIndexTextView != null) {
			holder.currentIndexTextView.setText(String.valueOf(current));
		}
		if (holder.totalIndexTextView != null) {
			holder.totalIndexTextView.setText(String.valueOf(total));
		}
		if (holder.currentPercentageTextView != null) {
			holder.currentPercentageTextView.setText(progress + "%");
		}
		if (holder.eachPhotoProgressBar != null) {
			holder.eachPhotoProgressBar.setMax(100);
			holder.eachPhotoProgressBar.setProgress(progress);
		}
		if (holder.totalPhotoProgressBar != null) {
			// The overall bar counts 100 steps per file; with 2 of 4 files done and the current
			// file at 50%, it stands at 250 out of 400.
			holder.totalPhotoProgressBar.setMax(Math.max(total, 1) * 100);
			holder.totalPhotoProgressBar.setProgress(completed * 100 + progress);
		}
	}

	private void redraw(int uploadId, int progress) {
		// Only uploads with a registered view are redrawn; the others are skipped here.
		View view = progressViews.get(uploadId);
		if (view != null) {
			drawUploadProgress(view, getContainedState(uploadId), progress);
		}
	}

	@Override
	public void added(int index) {
	}

	@Override
	public void deleted(int index) {
		// The index is used as the upload id, both as the view key and in the cancel call.
		progressViews.remove(index);
		activityListener.onUploadCancel(index);
	}

	@Override
	public synchronized void updateState(UploadState state) {
		// Replaces the whole state at once; the sub states that earlier calls changed are dropped
		// together with the old state.
		uploadState = state;
	}

	@Override
	public void failed(int index) {
		// The state may be null when the id is not in the last state received.
		activityListener.onUploadFailed(getContainedState(index));
	}

	@Override
	public void begin(int index) {
		activityListener.onUploadStart(index);
	}

	@Override
	public void completed(int index) {
		// The view is drawn at 100% before the sub state is marked and handed on.
		redraw(index, 100);
		UploadSubState state = getContainedState(index);
		if (state != null) {
			state.state = 2;
		}
		activityListener.onUploadEnd(state);
	}

	@Override
	public void flushed() {
		activityListener.onNotifyDataSetChange(true);
	}

	@Override
	public void progress(int index, int progress) {
		UploadSubState state = getContainedState(index);
		if (state != null) {
			// The percent is stored in the sub state before the redraw, so it can be read back
			// later.
			state.progress = progress;
		}
		redraw(index, progress);
	}

	@Override
	public void changeUploadCompleted(int index, int totalCount, int completedCount) {
		UploadSubState state = getContainedState(index);
		if (state != null) {
			state.totalCnt = totalCount;
			state.completedCnt = completedCount;
		}
		// A change in the file counts restarts the per-file bar at 0.
		redraw(index, 0);
	}

	@Override
	public void notifyMessage(int index, int errorCode, String message) {
		// Messages from the service are only logged here; the screen is not told about them.
		UploadLocalProvider.log.debug(String.format("upload %d: %d %s", index, errorCode, message));
	}

	@Override
	public void cancelForRemakeUploader(int index, ArrayList<MediaModelForAttachRequest> mediaList) {
		// The progress view for this id is dropped before the screen gets the media list to build
		// the upload again.
		progressViews.remove(index);
		activityListener.onUploadCancelForRemakeUpload(index, mediaList);
	}
}
