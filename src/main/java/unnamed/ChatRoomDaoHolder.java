/*
 * Keeps a single ChatRoomDao, created at class initialization, and returns that same instance to
 * every caller.
 */
package unnamed;

import com.linecorp.lineec.android.database.dao.ChatRoomDao;

public final class ChatRoomDaoHolder {
    private static final ChatRoomDao chatRoomDao = new ChatRoomDao((byte) 0);

    public static ChatRoomDao getChatRoomDao() {
        return chatRoomDao;
    }
}
