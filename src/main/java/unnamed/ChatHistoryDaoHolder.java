/*
 * Keeps a single ChatHistoryDao, created at class initialization, and returns that same instance
 * to every caller.
 */
package unnamed;

import com.linecorp.lineec.android.database.dao.ChatHistoryDao;

public final class ChatHistoryDaoHolder {
    private static final ChatHistoryDao chatHistoryDao = new ChatHistoryDao((byte) 0);

    public static ChatHistoryDao getChatHistoryDao() {
        return chatHistoryDao;
    }
}
