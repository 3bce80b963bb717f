/*
 * Handles messages for the WebSocket client on the given looper: code 0 connects, and every other
 * code, including unknown ones, sends a ping.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.lineec.android.framework.chat.WsClient;

public final class WsClientHandler extends Handler {
    final WsClient client;
    
    public WsClientHandler(WsClient wsClient, Looper looper) {
        super(looper);
        this.client = wsClient;
    }
    
    public final void handleMessage(Message msg) {
        if(msg.what == 0) {
            client.connect();
        }
        else {
            client.ping();
        }
    }
}
