/*
 * Clears the blocked flag in the local chat database after a shop is unblocked. It passes the
 * removed list item id from BlockedShopDeleteCallback and the logged-in user's id, and runs on the
 * DISK executor.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.framework.account.LoginFacade;

final class ShopUnblockTask extends RunnableSafely {
    final BlockedShopDeleteCallback callback;

    ShopUnblockTask(BlockedShopDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatDatabaseHelper h = ChatDatabaseHelper.getInstance();
        ChatRoomDao.getInstance().updateBlocked(h.getWritableDatabase(), callback.itemId, LoginFacade.getUserId(), false);
    }
}
