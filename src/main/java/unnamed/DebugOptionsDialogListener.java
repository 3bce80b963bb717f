/*
 * Applies the chat debug dialog. On the positive button, each debug toggle's checked state is
 * copied into the matching static flag in ChatDebugUtils.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.framework.chat.ChatDebugUtils;
import com.linecorp.lineec.android.framework.chat.WsClient;

public final class DebugOptionsDialogListener implements DialogInterface.OnClickListener {
    private DebugOptionsDialogListener() {
        super();
    }
    
    /**
     * The byte argument is ignored; this constructor only delegates to the private no-argument
     * one.
     */
    public DebugOptionsDialogListener(byte b) {
        this();
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button drops all toggle changes.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            // Compares the old flag with the new toggle state, so it must run before
            // websocketPongOn is overwritten below. Turning pong handling off sends one ping right
            // away.
            if(ChatDebugUtils.websocketPongOn && !ChatDebugUtils.getWebsocketPongToggle().isChecked()) {
                WsClient.getInstance().ping();
            }
            ChatDebugUtils.networkOn = ChatDebugUtils.getNetworkToggle().isChecked();
            ChatDebugUtils.apiResponseOn = ChatDebugUtils.getApiResponseToggle().isChecked();
            ChatDebugUtils.websocketOn = ChatDebugUtils.getWebsocketToggle().isChecked();
            ChatDebugUtils.websocketDelayOn = ChatDebugUtils.getWebsocketDelayToggle().isChecked();
            ChatDebugUtils.websocketPongOn = ChatDebugUtils.getWebsocketPongToggle().isChecked();
            ChatDebugUtils.pushOn = ChatDebugUtils.getPushToggle().isChecked();
            ChatDebugUtils.pushPopupOn = ChatDebugUtils.getPushPopupToggle().isChecked();
            ChatDebugUtils.sendMessageDelayOn = ChatDebugUtils.getSendMessageDelayToggle().isChecked();
            ChatDebugUtils.obsUploadDelay20msOn = ChatDebugUtils.getObsUploadDelay20msToggle().isChecked();
            ChatDebugUtils.obsUploadDelay50msOn = ChatDebugUtils.getObsUploadDelay50msToggle().isChecked();
        }
    }
}
