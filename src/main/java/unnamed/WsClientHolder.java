/*
 * Holds the single WsClient, created once at class initialization and shared by every getInstance
 * caller.
 */
package unnamed;

import com.linecorp.lineec.android.framework.chat.WsClient;

public final class WsClientHolder {
    private static final WsClient instance;
    
    static {
        instance = new WsClient((byte)0);
    }
    
    public WsClientHolder() {
        super();
    }
    
    public static WsClient getInstance() {
        return instance;
    }
}
