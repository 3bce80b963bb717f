/*
 * Stand-in for the Facebook Android SDK 3.x (not served by a registry): own code, only the members
 * the app calls. Facebook sign-in is not rebuilt here: there is no Facebook app to present the
 * native share dialog and no sign-in server, so a login attempt ends as CLOSED_LOGIN_FAILED and
 * the app's share flow releases its lock as it does for a failed login.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
    }
}
