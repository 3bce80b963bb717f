/*
 * Applies the shop info fetched by ChatShopLoadTask to the chat activity. It stores the shop
 * model, sets the auto-reply model, and picks a status display from the shop's status code, saving
 * a deletion time as the room's closed time where allowed. It then refreshes room data or sets the
 * chat name, and reloads messages; any exception is passed to onFail.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.data.type.StatusType;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

final class ShopInfoCallback extends SimpleOnApiResultListener {
    final ChatShopLoadTask task;
    final long closed;
    
    ShopInfoCallback(ChatShopLoadTask task, Activity context, long closed) {
        super(context);
        this.task = task;
        this.closed = closed;
    }

    @Override
    public final void onSuccess(Object result) {
        final ShopModelResponse res = (ShopModelResponse) result;
        
        task.activity.shopModel = res.result;
        ChatHistoryActivity.getTopMenuController(task.activity).setAutoReplyModel(task.activity.shopModel.shopAutoAnswer);

        try {
            // The branches are tried in order and at most one runs. DELETED and DELETION_RESERVED
            // show the month-day status only when deletionReserved is positive.
            if ((StatusType.DELETED.getCode().equals(task.activity.shopModel.status)
                    || StatusType.DELETION_RESERVED.getCode().equals(task.activity.shopModel.status))
                    && task.activity.shopModel.deletionReserved > 0) {
                ChatHistoryActivity.showMonthDayStatus(task.activity, task.activity.shopModel.deletionReserved);
                
                try {
                    // closed is at most zero on this path, so the save happens only when closed is
                    // exactly 0. For example, closed 0 with deletionReserved 1500 stores 1500,
                    // while a negative closed skips the write. A failed write is only logged, so
                    // the rest still runs.
                    if (closed >= 0) {
                        ChatRoomDao.getInstance().updateClosed(task.activity.shopId, task.activity.buyerId, task.activity.shopModel.deletionReserved);
                    }
                } catch (Exception ex) {
                    ChatHistoryActivity.getLogger(task.activity).w(ex);
                }
            } else if (StatusType.BLOCKED.getCode().equals(task.activity.shopModel.status)) {
                ChatHistoryActivity.showUnavailableStatus(task.activity);
            } else if (StatusType.BLOCKED_PERMANENTLY.getCode().equals(task.activity.shopModel.status)) {
                ChatHistoryActivity.showClosedStatus(task.activity);
            } else if (StatusType.FORCE_DELETED.getCode().equals(task.activity.shopModel.status) 
                    && task.activity.shopModel.deletionReserved > 0) {
                ChatHistoryActivity.showDateStatus(task.activity, task.activity.shopModel.deletionReserved);
            }
            
            // With a positive roomId, the stored room's extra data is refreshed on the DISK
            // executor. Otherwise the shop name is used directly as chatName.
            if (task.activity.roomId > 0) {
                ExecutorPool.DISK.execute(new UpdateExtraDataTask(this));
            } else {
                task.activity.chatName = task.activity.shopModel.name;
            }
            
            ChatHistoryActivity.reloadMessages(task.activity);
        } catch (Exception e) {
            onFail(e);
        }
    }
}
