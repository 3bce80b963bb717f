/*
 * Broadcast receiver that cancels the chat send API call in progress, if there is one, when its
 * broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.framework.chat.service.ChatSendApiService;

public final class ChatSendCancelReceiver extends BroadcastReceiver {
    final ChatSendApiService service;
    
    public ChatSendCancelReceiver(ChatSendApiService sendApiService) {
        super();
        this.service = sendApiService;
    }
    
    public final void onReceive(Context context, Intent intent) {
        ChatSendApiService.getLogger(this.service).i("BroadcastReceiver.onReceive()");
        // With no call in flight the broadcast is only logged, so a cancel that arrives late has
        // no effect.
        if(ChatSendApiService.getCurrentCall(this.service) != null) {
            ChatSendApiService.getCurrentCall(this.service).getCanceler().cancel();
        }
    }
}
