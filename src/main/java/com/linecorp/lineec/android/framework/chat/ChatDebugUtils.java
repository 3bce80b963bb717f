/*
 * Shows a chat debug options dialog. The public static boolean flags hold the current settings,
 * and show inflates the chat_debug_options layout, sets each toggle from its flag, wires the
 * connectivity button and opens an AlertDialog whose only button, OK, uses a
 * DebugOptionsDialogListener. The toggles are kept in static fields and exposed through static
 * getters. They are null until show first runs and are replaced on every later call.
 */
package com.linecorp.lineec.android.framework.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.linecorp.lineec.android.R;

import unnamed.ConnectivityTestClickListener;
import unnamed.DebugOptionsDialogListener;

public class ChatDebugUtils {
	/**
	 * Replaced by a newly inflated view on each show call.
	 */
	private static View debugView;
	private static ToggleButton networkToggle, apiResponseToggle, websocketToggle,
			websocketDelayToggle, websocketPongToggle, pushToggle, pushPopupToggle,
			sendMessageDelayToggle, obsUploadDelay20msToggle, obsUploadDelay50msToggle;

	/**
	 * Recreated on each show and attached to the OK button.
	 */
	private static DebugOptionsDialogListener dialogClickListener;

	/**
	 * Network, API response, websocket, pong and push default to on, while the delays and the push
	 * popup default to off. show only reads these flags and never writes them.
	 */
	public static boolean networkOn = true;
	public static boolean apiResponseOn = true;
	public static boolean websocketOn = true;
	public static boolean websocketDelayOn = false;
	public static boolean websocketPongOn = true;
	public static boolean pushOn = true;
	public static boolean pushPopupOn = false;
	public static boolean sendMessageDelayOn = false;
	public static boolean obsUploadDelay20msOn = false;
	public static boolean obsUploadDelay50msOn = false;

	/**
	 * Each getter returns the toggle from the most recent show, or null if show has not run yet.
	 */
	public static ToggleButton getWebsocketPongToggle() {
		return websocketPongToggle;
	}

	public static ToggleButton getNetworkToggle() {
		return networkToggle;
	}

	public static ToggleButton getApiResponseToggle() {
		return apiResponseToggle;
	}

	public static ToggleButton getWebsocketToggle() {
		return websocketToggle;
	}

	public static ToggleButton getWebsocketDelayToggle() {
		return websocketDelayToggle;
	}

	public static ToggleButton getPushToggle() {
		return pushToggle;
	}

	public static ToggleButton getPushPopupToggle() {
		return pushPopupToggle;
	}

	public static ToggleButton getSendMessageDelayToggle() {
		return sendMessageDelayToggle;
	}

	public static ToggleButton getObsUploadDelay20msToggle() {
		return obsUploadDelay20msToggle;
	}

	public static ToggleButton getObsUploadDelay50msToggle() {
		return obsUploadDelay50msToggle;
	}

	public static void show(Activity activity) {
		// 네트워크 테스트용 UI 설정
		debugView = View.inflate(activity, R.layout.chat_debug_options, null);

		// - transport
		networkToggle = (ToggleButton) debugView.findViewById(R.id.debug_network_toggle);
		// Setting the checked state from the flag makes each reopened dialog reflect the current
		// setting.
		networkToggle.setChecked(ChatDebugUtils.networkOn);

		apiResponseToggle = (ToggleButton) debugView.findViewById(R.id.debug_api_response_toggle);
		apiResponseToggle.setChecked(ChatDebugUtils.apiResponseOn);


		// - websocket
		websocketToggle = (ToggleButton) debugView.findViewById(R.id.debug_websocket_toggle);
		websocketToggle.setChecked(ChatDebugUtils.websocketOn);

		websocketDelayToggle = (ToggleButton) debugView.findViewById(R.id.debug_websocket_delay_toggle);
		websocketDelayToggle.setChecked(ChatDebugUtils.websocketDelayOn);

		websocketPongToggle = (ToggleButton) debugView.findViewById(R.id.debug_pong_toggle);
		websocketPongToggle.setChecked(ChatDebugUtils.websocketPongOn);


		// - push
		pushToggle = (ToggleButton) debugView.findViewById(R.id.debug_push_toggle);
		pushToggle.setChecked(ChatDebugUtils.pushOn);

		sendMessageDelayToggle = (ToggleButton) debugView.findViewById(R.id.debug_send_message_delay_toggle);
		// The send-message-delay toggle sits in the push group next to the push popup toggle.
		sendMessageDelayToggle.setChecked(ChatDebugUtils.sendMessageDelayOn);
		pushPopupToggle = (ToggleButton) debugView.findViewById(R.id.debug_push_popup_toggle);
		pushPopupToggle.setChecked(ChatDebugUtils.pushPopupOn);


		// - OBS upload
		obsUploadDelay20msToggle = (ToggleButton) debugView.findViewById(R.id.debug_upload_obs_delay_20ms_toggle);
		obsUploadDelay20msToggle.setChecked(ChatDebugUtils.obsUploadDelay20msOn);

		obsUploadDelay50msToggle = (ToggleButton) debugView.findViewById(R.id.debug_upload_obs_delay_50ms_toggle);
		obsUploadDelay50msToggle.setChecked(ChatDebugUtils.obsUploadDelay50msOn);


		// - etc
		Button connectivityButton = (Button) debugView.findViewById(R.id.debug_check_connectivity_button);
		// The connectivity check runs from its own click listener, separately from the OK handler.
		connectivityButton.setOnClickListener(new ConnectivityTestClickListener());

		dialogClickListener = new DebugOptionsDialogListener((byte) 0);
		// Built with the Activity context that inflated the view; OK is the only button set.
		new AlertDialog.Builder(activity).setTitle("Debug Options for Chat").setView(debugView)
			.setPositiveButton("OK", dialogClickListener).create().show();
	}
}
