package com.linecorp.lineec.android.framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the push service's message broadcast (com.google.android.c2dm.intent.RECEIVE) and hands
 * the message's extras to GcmMessageHandler. Service messages (deleted_messages, send_error) carry
 * a message_type and are not pushes of the app server.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_MESSAGE_TYPE = "message_type";
    private static final String MESSAGE_TYPE_MESSAGE = "gcm";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }
        String messageType = extras.getString(EXTRA_MESSAGE_TYPE);
        if (messageType == null || MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            GcmMessageHandler.handleMessage(extras);
        }
    }
}
