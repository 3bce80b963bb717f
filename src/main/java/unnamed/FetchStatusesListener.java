package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.chat.FetchStatusModel;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesModel;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesModelResponse;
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

/**
 * The Class FetchStatusesListener.
 */
public final class FetchStatusesListener implements DataProvider.OnResultListener {

    /** The Constant LOG. */
    private static final LecLog.Loggable LOG = LecLog.newChatLogger("FetchStatusesListener");

    /** The latch. */
    final CountDownLatch latch;

    /** The logger. */
    final LecLog.Loggable logger;

    /**
     * Instantiates a new FetchStatusesListener.
     *
     * @param latch the latch
     */
    public FetchStatusesListener(final CountDownLatch latch) {
        // The latch is shared with the task that processes the result; this listener and that task
        // count it down.
        this.latch = latch;
        logger = LecLog.newLogger(getClass().getSimpleName());
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onResult(java.lang.Object)
     */
    @Override
    public void onResult(final Object result) {
        // Any other result type throws ClassCastException here, before any work is queued.
        final FetchStatusesModelResponse response = (FetchStatusesModelResponse)result;

        // Database work runs on the disk executor, not on the callback thread.
        ExecutorPool.DISK.execute(new FetchStatusesTask(this, response));
    }

    /**
     * Process result.
     *
     * @param result the result
     * @throws Exception the exception
     */
    public static boolean processResult3(final FetchStatusesModel result) throws Exception {
        // Applies read-status updates in one transaction. Returns false and commits nothing when
        // the server cursor differs from the stored one. A null result or null items list throws
        // here.
        LOG.d("processResult(): items count={0}", result.items.size());
        final List<FetchStatusModel> items = result.items;
        final SQLiteDatabase db = ChatDatabaseHelper.getInstance().beginTransaction();
        try {
            final long lastFetchedStatusId = ChatInfoDao.getInstance().getLastFetchedStatusId();
            // A mismatch means local state and the server are out of step, so the whole list is
            // dropped and a fresh fetch without a cursor starts. The transaction ends without
            // success, so nothing is written.
            if (result.statusCursorInServer != lastFetchedStatusId) {
                LOG.w("processResult(): statusCursorInServer({0}) and lastFetchedStatusId({1}) is something wrong",
                        result.statusCursorInServer, lastFetchedStatusId);
                ChatManager.getInstance().fetchStatuses();
                return false;
            }

            // Starts below any real cursor so the first applied status sets it. It moves only for
            // statuses that change a row; e.g. applied cursors 5, 9, 7 give 9.
            long newCursor = Long.MIN_VALUE;
            for (final FetchStatusModel status : items) {
                Long[] roomId = ChatRoomDao.getInstance().getShopBuyerId(status.talkRoomId);
                // Statuses for rooms not stored locally are skipped and do not advance the cursor.
                if (roomId == null) {
                    LOG.w("updateStatusToRoomInDB(): not exists room ({0})", status.talkRoomId);
                } else {
                    final long shopId = roomId[0];
                    final long buyerId = roomId[1];

                    final long herLastReadId = ChatRoomDao.getInstance().getHerLastReadTalkId(shopId, buyerId);
                    // Another user's read position moved forward. The continue keeps this status
                    // out of the own-user branch below; equal or older ids are ignored.
                    if (status.userId != LoginFacade.getUserId() && herLastReadId < status.lastReadTalkId) {
                        ChatRoomDao.getInstance().updateHerLastReadTalkId(db, shopId, buyerId, status.lastReadTalkId);
                        newCursor = Math.max(newCursor, status.cursor);
                        continue;
                    }

                    final long myLastReadId = ChatRoomDao.getInstance().getMyLastReadTalkId(shopId, buyerId);
                    // The user's own read position moved forward: store it, then recount messages
                    // after it so the room's new-message count matches.
                    if (status.userId == LoginFacade.getUserId() && myLastReadId < status.lastReadTalkId) {
                        ChatRoomDao.getInstance().updateMyLastReadTalkId(db, shopId, buyerId, status.lastReadTalkId);
                        newCursor = Math.max(newCursor, status.cursor);
                        //update unread msg count in chattroom table
                        final long myLastReadChatId = status.lastReadTalkId;
                        LOG.i("updateNewMessageCountToRoomInDB(): shopId={0}, buyerId={1}, myLastReadChatId={2}",
                                shopId, buyerId, myLastReadChatId);
                        final int newMsgCount = ChatHistoryDao.getInstance()
                                .getNewMessageCount(db, shopId, buyerId, myLastReadChatId);
                        ChatRoomDao.getInstance().updateNewMessagesCount(db, shopId, buyerId, newMsgCount);
                    }
                }
            }
            // Written only when some status was applied with a positive cursor, so Long.MIN_VALUE
            // is never stored.
            if (newCursor > 0) {
                ChatInfoDao.getInstance().updateLastFetchedStatusId(db, newCursor);
            }
            ChatDatabaseHelper.setTransactionSuccessful(db);
        } finally {
            ChatDatabaseHelper.endTransaction(db);
        }
        LOG.i("processResult(): END");
        return true;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onTry()
     */
    @Override
    public void onTry() {
        // do nothing;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onFail(java.lang.Exception)
     */
    @Override
    public void onFail(final Exception exception) {
        // Clears the in-progress flag so a later fetch can start, refreshes the chat screen and
        // releases the waiter on the latch.
        ChatManager.fetchStatusProgressing = false;
        logger.w(exception);
        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
        latch.countDown();
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.data.DataProvider.OnResultListener#onFinally()
     */
    @Override
    public void onFinally() {
        // do nothing
    }

}
