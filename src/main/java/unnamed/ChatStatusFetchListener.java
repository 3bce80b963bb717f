/*
 * Receives fetched read statuses for chat rooms and applies them to the local database on the disk
 * executor. onResult hands the response to a ChatStatusFetchTask, which calls processStatuses.
 * That method walks the statuses in one transaction, advancing read markers, unread counts,
 * blocked state and the stored status cursor. onFail clears ChatManager's status-fetch progress
 * flag, broadcasts a chat refresh and counts the latch down.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.chat.FetchStatusV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesV2ModelResponse;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.util.LecLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ChatStatusFetchListener implements DataProvider.OnResultListener {
    final CountDownLatch latch;
    private static final LecLog.Loggable logger = LecLog.newChatLogger(ChatStatusFetchListener.class.getSimpleName());

    public ChatStatusFetchListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onTry() {
    }

    @Override
    public void onResult(Object result) {
        final FetchStatusesV2ModelResponse response = (FetchStatusesV2ModelResponse) result;
        ExecutorPool.DISK.execute(new ChatStatusFetchTask(this, response));
    }

    /**
     * Returns true once the transaction completes; any exception propagates after the statement is
     * closed and the transaction ended. Statuses are read in list order, and a status is applied
     * only when its cursor is at least the last stored cursor.
     */
    static boolean processStatuses(FetchStatusesV2Model model) throws Exception {
        logger.d("processResult(): items count={0}", model.items.size());

        List<FetchStatusV2Model> talkRoomStatuses = model.items;

        SQLiteDatabase db = ChatDatabaseHelper.getInstance().beginTransaction();
        SQLiteStatement updateRoomStmt = null;
        try {
            long curLastFetchedStatusId = ChatInfoDao.getInstance().getLastFetchedStatusId();
            updateRoomStmt = db.compileStatement(ChatRoomDao.getQueryUpdateRoom());

            for (FetchStatusV2Model status : talkRoomStatuses) {
                // Equal cursors are applied again; e.g. with a stored cursor of 40 and cursors 38,
                // 40 and 45, the first is skipped and the stored cursor ends at 45.
                if (curLastFetchedStatusId <= status.cursor) {
                    Long[] shopBuyerId = ChatRoomDao.getInstance().getShopBuyerId(status.talkRoomId);
                    // A room absent from the local database is skipped without moving the cursor.
                    if (shopBuyerId == null) {
                        logger.w("updateStatusToRoomInDB(): not exists room ({0})", status.talkRoomId);
                        continue;
                    }

                    final long shopId = shopBuyerId[0];
                    final long buyerId = shopBuyerId[1];

                    long herLastReadTalkId = ChatRoomDao.getInstance().getHerLastReadTalkId(shopId, buyerId);
                    // Another user's status raises her last read id only when it is greater than
                    // the stored one.
                    if (status.userId != LoginFacade.getUserId()
                            && herLastReadTalkId < status.lastReadTalkId) {
                        ChatRoomDao.getInstance().updateHerLastReadTalkId(db, shopId, buyerId, status.lastReadTalkId);
                    }

                    long myLastReadTalkId = ChatRoomDao.getInstance().getMyLastReadTalkId(shopId, buyerId);
                    // My own newer read position updates blind and my last read id, then the
                    // unread count is recomputed from that id.
                    if (status.userId == LoginFacade.getUserId()
                            && myLastReadTalkId < status.lastReadTalkId) {
                        ChatRoomDao.getInstance().updateBlindAndMyLastReadTalkId(db, status.blind, status.lastReadTalkId, shopId, buyerId, updateRoomStmt);

                        long lastReadTalkId = status.lastReadTalkId;

                        logger.i("updateNewMessageCountToRoomInDB(): shopId={0}, buyerId={1}", shopId, buyerId);
                        int nNewMessage = ChatHistoryDao.getInstance().getNewMessageCount(db, shopId, buyerId, lastReadTalkId);
                        ChatRoomDao.getInstance().updateNewMessagesCount(db, shopId, buyerId, nNewMessage);
                    }

                    // Recorded for every applied status, so a later status with a lower cursor is
                    // skipped.
                    ChatInfoDao.getInstance().updateLastFetchedStatusId(db, status.cursor);
                    curLastFetchedStatusId = status.cursor;

                    // The opponent-blocked flag is taken only from the current user's status, even
                    // when the read id did not advance.
                    if (status.userId == LoginFacade.getUserId()) {
                        ChatRoomDao.getInstance().updateBlocked(db, shopId, buyerId, status.opponentBlocked);
                    }
                }
            }

            ChatDatabaseHelper.setTransactionSuccessful(db);
        } finally {
            if (updateRoomStmt != null) {
                updateRoomStmt.close();
            }
            ChatDatabaseHelper.endTransaction(db);
        }
        logger.i("processResult(): END");
        return true;
    }

    @Override
    public void onFail(Exception e) {
        // Resets ChatManager's in-progress flag for status fetches before the error is reported.
        ChatManager.fetchStatusProgressing = false;

        logger.w(e);
        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());

        latch.countDown();
    }

    @Override
    public void onFinally() {
    }
}
