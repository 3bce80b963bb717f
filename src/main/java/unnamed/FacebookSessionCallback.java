/*
 * Facebook session status callback that only logs the new state through
 * BaseShareFragment.printSessionState. It does not use the session, the exception or the stored
 * fragment.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.linecorp.lineec.android.app.fragment.BaseShareFragment;

public final class FacebookSessionCallback implements StatusCallback {
    final BaseShareFragment fragment;

    public FacebookSessionCallback(BaseShareFragment fragment) {
        this.fragment = fragment;
    }

    public final void call(Session session, SessionState state, Exception exception) {
        BaseShareFragment.printSessionState(state);
    }
}
