/*
 * Finishes the share flow begun by FacebookLoginCallback by showing the feed dialog for its
 * fragment once the profile request completes, whatever the user or response contains.
 */
package unnamed;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

final class FacebookUserCallback implements GraphUserCallback {
	final FacebookLoginCallback callback;
	
	FacebookUserCallback(FacebookLoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onCompleted(GraphUser user,
			Response response) {
		BaseShareFragment.showFeedDialogFor(callback.fragment);
	}
}
