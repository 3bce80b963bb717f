/*
 * Receives the result of a note request for a NoteEndActivity. On success it stores the response's
 * result as the note and then shows the content. Network and unknown errors show an error with the
 * retry string. Any other failure shows an error with resource id 0.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.activity.news.NoteEndActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.news.NoteModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class NoteEndResultListener
	extends SimpleOnApiResultListener {
	
	public NoteEndResultListener(NoteEndActivity activity_, Activity activity, LoadingVisualizer visualizer) {
		
		super(activity, visualizer);
		
		this.activity = activity_;
	}


	
	final NoteEndActivity activity;
		
	@Override
	public final void onSuccess(Object response) {
		
		NoteModelResponse noteResponse = (NoteModelResponse) response;
		// A null response ends the callback and leaves the screen unchanged.
		if (noteResponse == null) return;
		
		NoteEndActivity.setNote(activity, noteResponse.result);
		// setNote runs first, so showContent is called only after this response's note is stored.
		NoteEndActivity.showContent(activity);
	}
	
	@Override
	protected final void onNetworkError(Exception e) {
		NoteEndActivity.showError(activity, e, R.string.retry);
	}

	@Override
	protected final void onUnknownError(Exception e) {
		NoteEndActivity.showError(activity, e, R.string.retry);
	}

	@Override
	public final void onFail(Exception e) {
		// Unlike the two error handlers above, this passes 0 instead of R.string.retry.
		NoteEndActivity.showError(activity, e, 0);
	}
}
