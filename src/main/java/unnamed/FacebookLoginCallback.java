/*
 * Reacts to Facebook session state changes during sharing: once the session opens it requests the
 * user's profile asynchronously, and a failed login clears the fragment's share-in-progress flag.
 * Other states change nothing.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;
import com.linecorp.lineec.android.util.LecLog;

public final class FacebookLoginCallback implements StatusCallback {
	final BaseShareFragment fragment;
	
	public FacebookLoginCallback(BaseShareFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void call(Session session, SessionState state,
			Exception exception) {
		if (state.isOpened()) {
			LecLog.i("facebookToken : {0}", "<redacted>");
			// FacebookUserCallback shows the feed dialog when this request completes.
			Request.newMeRequest(session, new FacebookUserCallback(this)).executeAsync();
		}
		else if (state == SessionState.CLOSED_LOGIN_FAILED) {
			BaseShareFragment.setShareInProgress(this.fragment, false);
		}
	}
}
