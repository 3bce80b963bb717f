/*
 * Declares sendBroadcast overloads for a resend-timeout flag and a float progress value.
 */
package com.linecorp.lineec.android.framework.chat;

public class ChatBroadcastManager {

	public static void sendBroadcast(boolean resendTimeout) {
	}

	public static void sendBroadcast(float progress) {
	}
}
