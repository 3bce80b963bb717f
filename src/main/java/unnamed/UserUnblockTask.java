/*
 * Clears the blocked flag in the local chat database for the own shop's id and the unblocked
 * item's id, reading that id from UserUnblockCallback; it runs on the DISK executor.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

final class UserUnblockTask extends RunnableSafely {
    final UserUnblockCallback callback;

    UserUnblockTask(UserUnblockCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatDatabaseHelper h = ChatDatabaseHelper.getInstance();
        ChatRoomDao.getInstance().updateBlocked(h.getWritableDatabase(), StaticInfoHolder.getMyShop().id, callback.itemId, false);
    }
}
