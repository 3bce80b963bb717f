/*
 * Keeps one ChatDatabaseHelper, built from the application object when the class is first
 * initialized, and returns that same instance on every call.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;

public final class ChatDatabaseHolder {
    private static ChatDatabaseHelper chatDatabaseHelper = new ChatDatabaseHelper(ApplicationKeeper.getApplication(), (byte) 0);

    public static ChatDatabaseHelper getChatDatabaseHelper() {
        return chatDatabaseHelper;
    }
}
