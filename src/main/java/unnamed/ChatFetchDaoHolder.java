/*
 * Keeps a single ChatFetchDao, created at class initialization, and returns that same instance to
 * every caller.
 */
package unnamed;

import com.linecorp.lineec.android.database.dao.ChatFetchDao;

public final class ChatFetchDaoHolder {
    private static final ChatFetchDao chatFetchDao = new ChatFetchDao((byte) 0);

    public static ChatFetchDao getChatFetchDao() {
        return chatFetchDao;
    }
}
