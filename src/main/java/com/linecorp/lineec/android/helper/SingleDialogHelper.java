package com.linecorp.lineec.android.helper;

import android.app.Activity;
import android.app.Dialog;

import java.util.EnumMap;

import unnamed.SingleDialogShowRunnable;

/**
 * Keeps one dialog of a kind on screen: a second one of the same kind is not shown while the
 * first is still showing (several failing requests give one error dialog).
 */
public class SingleDialogHelper {

    public enum Kind {
        LOGIN_ERROR
    }

    private static final EnumMap<Kind, Dialog> showing = new EnumMap<Kind, Dialog>(Kind.class);

    public static synchronized boolean showIfNotShowing(Kind kind, Dialog dialog) {
        Dialog current = showing.get(kind);
        if (current != null && current.isShowing()) {
            return false;
        }
        showing.put(kind, dialog);
        dialog.show();
        return true;
    }

    /** Shows on the activity's UI thread, and not at all once the activity is finishing. */
    public static void showIfNotShowingSafely(Activity activity, Kind kind, Dialog dialog) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new SingleDialogShowRunnable(kind, dialog));
    }
}
