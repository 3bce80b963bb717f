/*
 * Keeps a single ChatInfoDao, created at class initialization, and returns that same instance to
 * every caller.
 */
package unnamed;

import com.linecorp.lineec.android.database.dao.ChatInfoDao;

public final class ChatInfoDaoHolder {
    private static final ChatInfoDao chatInfoDao = new ChatInfoDao((byte) 0);

    public static ChatInfoDao getChatInfoDao() {
        return chatInfoDao;
    }
}
