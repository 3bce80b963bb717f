/*
 * Sets the blocked flag in the local chat database for a newly blocked user. Unlike ShopBlockTask,
 * it passes the own shop's id from StaticInfoHolder first and the user model's target id second,
 * and it runs on the DISK executor.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.block.BlockedUserModel;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

final class UserBlockTask extends RunnableSafely {
    final UserBlockCallback callback;
    final BlockedUserModel model;

    UserBlockTask(UserBlockCallback callback, BlockedUserModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatDatabaseHelper h = ChatDatabaseHelper.getInstance();
        ChatRoomDao.getInstance().updateBlocked(h.getWritableDatabase(), StaticInfoHolder.getMyShop().id, model.getTargetId(), true);
    }
}
