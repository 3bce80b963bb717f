/*
 * Runs ChatManager's send-read processing on the given looper for messages with code 0x1234, and
 * logs an error for any other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.chat.ChatManager;

public final class ChatMessageHandler extends Handler {
    final ChatManager manager;
    
    public ChatMessageHandler(ChatManager chatManager, Looper looper) {
        super(looper);
        this.manager = chatManager;
    }
    
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 0x1234: {
                try {
                    // The whole Message is passed through. A SQLiteCheckedException is printed and
                    // the message dropped, while other exceptions propagate to the looper.
                    ChatManager.processSendRead(this.manager, msg);
                    return;
                }
                catch(SQLiteCheckedException ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            default: {
                ChatManager.getLogger(this.manager).e("Invalid message: {0}", msg.what);
            }
        }
    }
}
