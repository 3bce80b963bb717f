/*
 * Holds the single ChatManager, created once at class initialization and shared by all getInstance
 * callers.
 */
package unnamed;

import com.linecorp.lineec.android.framework.chat.ChatManager;

public final class ChatManagerHolder {
    private static final ChatManager instance;
    
    static {
        instance = new ChatManager((byte)0);
    }
    
    public ChatManagerHolder() {
        super();
    }
    
    public static ChatManager getInstance() {
        return instance;
    }
}
