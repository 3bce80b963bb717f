/*
 * Copies the fetched shop's profile image id, image status and name into the local chat room row
 * for this shop and buyer. The copy is skipped when the shop's master id equals the logged-in
 * user's id. ShopInfoCallback queues this task on the DISK executor when the room id is positive.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.framework.account.LoginFacade;

final class UpdateExtraDataTask extends RunnableSafely {
    final ShopInfoCallback callback;

    UpdateExtraDataTask(ShopInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void runSafely() throws Exception {
        if (callback.task.activity.shopModel.master.id != LoginFacade.getUserId()) {
            ChatDatabaseHelper h = ChatDatabaseHelper.getInstance();
            ChatRoomDao.getInstance().updateExtraData(h.getWritableDatabase(), callback.task.activity.shopId, callback.task.activity.buyerId, callback.task.activity.shopModel.profileImage.oid, callback.task.activity.shopModel.profileImage.status, callback.task.activity.shopModel.name);
        }
    }
}
