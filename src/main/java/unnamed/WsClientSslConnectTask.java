/*
 * Gives the WebSocket client an SSL socket factory from MySSLSocketFactory's SSL context, then
 * calls connect(true).
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.framework.chat.WsClient;
import com.linecorp.lineec.android.obs.net.MySSLSocketFactory;

public final class WsClientSslConnectTask extends RunnableSafely {
    final WsClient client;
    
    public WsClientSslConnectTask(WsClient wsClient) {
        super();
        this.client = wsClient;
    }

    
    protected final void runSafely() throws Exception {
        // The factory is stored before connect(true) is called, so that connection attempt sees
        // it.
        WsClient.setSslSocketFactory(this.client, MySSLSocketFactory.getSSLContext().getSocketFactory());
        this.client.connect(true);
    }
}
