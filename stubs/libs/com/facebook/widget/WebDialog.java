/*
 * Stand-in for the Facebook Android SDK 3.x (not served by a registry): own code, only the members
 * the app calls. Facebook sign-in is not rebuilt here: there is no Facebook app to present the
 * native share dialog and no sign-in server, so a login attempt ends as CLOSED_LOGIN_FAILED and
 * the app's share flow releases its lock as it does for a failed login.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private final OnCompleteListener listener;

    WebDialog(Context context, OnCompleteListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The feed page can't be loaded: the dialog reports an error instead of showing. */
    @Override
    public void show() {
        if (listener != null) {
            listener.onComplete(null, new FacebookException("Facebook is not reachable"));
        }
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle params) {
            this.context = context;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, listener);
        }
    }
}
