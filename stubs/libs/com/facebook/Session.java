/*
 * Stand-in for the Facebook Android SDK 3.x (not served by a registry): own code, only the members
 * the app calls. Facebook sign-in is not rebuilt here: there is no Facebook app to present the
 * native share dialog and no sign-in server, so a login attempt ends as CLOSED_LOGIN_FAILED and
 * the app's share flow releases its lock as it does for a failed login.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        StatusCallback callback;

        public OpenRequest(Fragment fragment) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Fragment fragment, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    private static Session activeSession = new Session();

    private SessionState state = SessionState.CREATED;
    private final List<String> permissions = new ArrayList<String>();

    public static Session getActiveSession() {
        return activeSession;
    }

    /** Replaces the active session and tries to log in, which fails without Facebook. */
    public static Session openActiveSession(Activity activity, Fragment fragment, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session();
        activeSession.failLogin(callback);
        return activeSession;
    }

    public void openForRead(OpenRequest request) {
        failLogin(request.callback);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        // No permission can be granted; the session stays as it is.
    }

    private void failLogin(StatusCallback callback) {
        state = SessionState.CLOSED_LOGIN_FAILED;
        if (callback != null) {
            callback.call(this, state, new FacebookException("Facebook sign-in is not available"));
        }
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public SessionState getState() {
        return state;
    }

    public List<String> getPermissions() {
        return new ArrayList<String>(permissions);
    }
}
