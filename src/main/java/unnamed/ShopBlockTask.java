/*
 * Marks a newly blocked shop as blocked in the local chat database. It passes the shop model's
 * target id first and the logged-in user's id second. BlockedShopAddCallback queues this task on
 * the DISK executor after updating its list.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.block.BlockedShopModel;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.framework.account.LoginFacade;

final class ShopBlockTask extends RunnableSafely {
    final BlockedShopAddCallback callback;
    final BlockedShopModel model;

    ShopBlockTask(BlockedShopAddCallback callback, BlockedShopModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatDatabaseHelper h = ChatDatabaseHelper.getInstance();
        ChatRoomDao.getInstance().updateBlocked(h.getWritableDatabase(), model.getTargetId(), LoginFacade.getUserId(), true);
    }
}
