/*
 * Routes broadcast receivers and intents either to the in-process LocalBroadcastManager or to the
 * system-wide application context. The choice depends only on whether an action starts with the
 * prefix shared by every ACTION_ constant here, so all of these constants are delivered locally.
 * registerReceiver requires a filter's actions to be all local or all global, and only local
 * actions may be sent synchronously. unregisterReceiver tries both channels, because the caller
 * does not say where the receiver was registered.
 */
package com.linecorp.lineec.android.framework.push;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.linecorp.lineec.android.ApplicationKeeper;

import java.util.Iterator;

public class LecBroadcastManager {
    public static final String TAG = LecBroadcastManager.class.getSimpleName();

    /**
     * All members are static, so instances are not needed.
     */
    private LecBroadcastManager() { }

    public static final String ACTION_BADGE_UPDATE = "com.linecorp.lineec.android.push";
    public static final String ACTION_HANDSHAKED = "com.linecorp.lineec.android.handshaked";
    public static final String ACTION_HANDSHAKE_FAILED = "com.linecorp.lineec.android.handshakeFailed";

    public static final String ACTION_CHAT_SEND_ERROR = "com.linecorp.lineec.android.chatSendError";
    public static final String ACTION_CHAT_REFRESH = "com.linecorp.lineec.android.chatRefresh";
    public static final String ACTION_CHAT_UPDATE_PROGRESSBAR = "com.linecorp.lineec.android.chatUpdateProgressbar";

    public static final String ACTION_OBS_UPLOAD_CANCEL = "com.linecorp.lineec.android.obsUploadCancel";

    public static final String ACTION_FOREGROUND_MONITOR_RESUME = "com.linecorp.lineec.android.foregroundMonitorResume";
    public static final String ACTION_FOREGROUND_MONITOR_PAUSE = "com.linecorp.lineec.android.foregroundMonitorPause";
    
    /**
     * Registers the receiver with the local broadcast manager when all actions of the filter are local,
     * or with the application when all are global. Mixing both kinds is not allowed.
     */
    public static final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("IntentFilter is null");
        }

        // A filter with no actions is rejected. The first action decides the channel for the whole
        // filter.
        Iterator<String> actionIterator = filter.actionsIterator();
        if (!actionIterator.hasNext()) {
            throw new IllegalArgumentException("Action is empty.");
        }

        boolean isLocal = isLocalAction(actionIterator.next());

        while (actionIterator.hasNext()) {
            // Every remaining action must fall on the same side. For example, a filter holding
            // ACTION_CHAT_REFRESH plus a platform action outside the prefix throws here.
            if (isLocal != isLocalAction(actionIterator.next())) {
                throw new IllegalArgumentException("Can only be registered either one of LocalAction and GlobalAction.");
            }
        }

        if (isLocal) {
            LocalBroadcastManager.getInstance(ApplicationKeeper.getApplication()).registerReceiver(receiver, filter);
        } else {
            ApplicationKeeper.getApplication().registerReceiver(receiver, filter);
        }
    }

    public static final void unregisterReceiver(BroadcastReceiver receiver) {
        // The global unregister is attempted first and the local one is always attempted after it,
        // whether or not the first succeeded. Any exception from either is swallowed or printed
        // rather than thrown to the caller.
        try {
            ApplicationKeeper.getApplication().unregisterReceiver(receiver);
            try {
                LocalBroadcastManager.getInstance(ApplicationKeeper.getApplication()).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
            try {
                LocalBroadcastManager.getInstance(ApplicationKeeper.getApplication()).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void sendBroadcastSync(Intent intent) {
        sendBroadcastInternal(intent, true);
    }

    public static final void sendBroadcast(Intent intent) {
        sendBroadcastInternal(intent, false);
    }

    private static final void sendBroadcastInternal(Intent intent, boolean isSync) {
        if (intent == null) {
            throw new IllegalArgumentException("intent is null");
        }

        String actionName = intent.getAction();

        // An intent with no action skips the local check entirely and goes out globally and
        // asynchronously. That holds even when sendBroadcastSync was called.
        if (actionName != null) {
            if (isLocalAction(actionName)) {
                if (isSync) {
                    LocalBroadcastManager.getInstance(ApplicationKeeper.getApplication()).sendBroadcastSync(intent);
                } else {
                    LocalBroadcastManager.getInstance(ApplicationKeeper.getApplication()).sendBroadcast(intent);
                }

                return;
            } else if (isSync) {
                // Only LocalBroadcastManager provides the synchronous send used above, so a sync
                // request for a global action fails instead of quietly becoming asynchronous.
                throw new IllegalArgumentException("global action shouldn't be sync");
            }
        }

        ApplicationKeeper.getApplication().sendBroadcast(intent);
    }

    private static final boolean isLocalAction(String actionName) {
        if (actionName == null) {
            throw new IllegalArgumentException("actionName is null");
        }

        // The test is a plain prefix match on the string. "…android.push" counts as local, while
        // any action outside that prefix, including platform actions, counts as global.
        return actionName.startsWith("com.linecorp.lineec.android.");
    }
}
