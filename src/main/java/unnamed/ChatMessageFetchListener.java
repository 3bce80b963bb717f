/*
 * Receives a fetched page of chat messages, hands it to a background task, and holds the logic
 * that writes those messages into the local database. onResult casts the response and queues a
 * ChatMessageFetchTask on the fetch executor. That task opens a transaction and calls
 * insertTalks2, which inserts or updates each talk and refreshes each room's summary. It then
 * applies the room's read statuses through updateStatuses or recounts unread messages. The lower
 * and upper bounds hold the talk-id range this request asked for, and the latch is counted down
 * when the work ends, from onFail or from the task.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesV2ModelResponse;
import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchStatusV2Model;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.model.ChatHistoryModel;
import com.linecorp.lineec.android.database.model.ChatRoomModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.framework.chat.service.ChatServiceUtils;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.quatenex.android.common.exception.InvalidResponseException;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel$Type;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;

public class ChatMessageFetchListener implements DataProvider.OnResultListener {

    static final LecLog.Loggable logger = LecLog.newLogger(ChatMessageFetchListener.class.getSimpleName());
    /**
     * Lower end of the requested talk-id range; the task uses it to request older pages and to
     * record fetched bounds, and compares it with zero to decide that nothing older remains.
     */
    final long lowerBound;
    /**
     * Zero marks a fetch of the newest messages: the task then stores the greatest fetched id as
     * the last fetched talk id instead of recording a range up to this bound.
     */
    final long upperBound;
    /**
     * Counted down in onFail and in the fetch task's finally block, so a thread waiting on it is
     * released once processing ends.
     */
    final CountDownLatch latch;
    /**
     * Counts listeners built in the process; the fetch task prints it in its log lines to tell
     * requests apart.
     */
    static int instanceCount = 0;
    /**
     * Reused for every room whose summary is rewritten; insertTalks2 clears it before filling it,
     * so values from an earlier room do not carry over.
     */
    private final ChatRoomModel roomModel;

    public ChatMessageFetchListener(final CountDownLatch latch, final long lowerBound, final long upperBound) {
        this.latch = latch;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        ++instanceCount;
        this.roomModel = new ChatRoomModel();
    }

    @Override
    public void onTry() {
    }

    @Override
    public void onResult(Object result) {
        logger.i("onResult");
        FetchMessagesV2Model talks = ((FetchMessagesV2ModelResponse) result).result;
        // Database work runs off the calling thread on the fetch executor; the latch is counted
        // down by that task, not here.
        ExecutorPool.FETCH_TALKS.execute(new ChatMessageFetchTask(this, talks));
    }

    /**
     * Runs inside the caller's open transaction on db; the four statements are compiled on that
     * connection and closed in finally even when a room fails. When hasDuplicateTalk is false,
     * each talk is first matched against stored rows by local chat id, then by chat id, and
     * updated instead of inserted. A room with no talks aborts the whole call with
     * InvalidResponseException.
     */
    final void insertTalks2(SQLiteDatabase db, FetchMessagesV2Model talks, long leastTalkId, long greatestTalkId) throws IOException, SQLiteCheckedException, InvalidParameterCheckedException {
        List<FetchRoomV2Model> rooms = talks.items;
        long lastFetchedTalkId = ChatInfoDao.getInstance().getLastFetchedTalkId();

        // True when leastTalkId is 0, or when greatestTalkId is positive and below the last
        // fetched talk id; for example least 50, greatest 200 and last fetched 300 give true,
        // while least 50 and greatest 400 give false. When true, the lookups below are skipped and
        // every talk goes straight to insertHistory.
        boolean hasDuplicateTalk = leastTalkId == 0 || (0 < greatestTalkId && greatestTalkId < lastFetchedTalkId);

        SQLiteStatement insertTalkStmt = null, updateRoomStmt = null,
                updateExtraDataStmt = null, updateInfoStmt = null;
        try {
            insertTalkStmt = db.compileStatement(ChatHistoryDao.getQueryInsertHistory());
            updateRoomStmt = db.compileStatement(ChatRoomDao.getQueryUpdateRoom());
            updateExtraDataStmt = db.compileStatement(ChatRoomDao.getQueryUpdateExtraData());
            updateInfoStmt = db.compileStatement(ChatInfoDao.getQueryUpdateInfo());

            for (FetchRoomV2Model room : rooms) {
                // An empty talk list is rejected before any row for this room is written, which
                // also keeps room.talks.get(0) below from failing.
                if (room.talks.size() == 0) {
                    final String errorMsg = "talks is empty";
                    throw new InvalidResponseException(errorMsg);
                }
                for (FetchMessageModel talk : room.talks) {
                    ChatHistoryModel historyModel = new ChatHistoryModel(room, talk);

                    // Set when an existing row was updated, so the talk is not inserted a second
                    // time.
                    boolean isKeySet = false;
                    if (!hasDuplicateTalk) {
                        // A row with the same shop, buyer and local chat id is the locally created
                        // copy of this talk, so it is updated in place with the fetched values.
                        if (ChatHistoryDao.getInstance().hasLocalChatId(historyModel.getShopId(),
                                historyModel.getBuyerId(), historyModel.getLocalChatId())) {
                            logger.w("insertTalks(): localChatId({0}) exists", historyModel.getLocalChatId());
                            ChatHistoryDao.getInstance().updateHistoryWithLocalChatId(db, historyModel);
                            isKeySet = true;

                            // Image and payment-confirm messages keep cached files named by local
                            // chat id under the room's chat media cache directory; both the
                            // thumbnail and the original are renamed to the chat id, e.g.
                            // chat/7/abc.thumb becomes chat/7/900.thumb. A failed rename is only
                            // logged, so a missing file does not stop the fetch.
                            if (historyModel.getType() == ChatHistorySchema$Type.IMAGE
                                    || historyModel.getType() == ChatHistorySchema$Type.PAYMENT_CONFIRM) {
                                Context context = ApplicationKeeper.getApplication();
                                File cacheDir = FileUtils.getMediaCacheDir(context, String.format("%s/%d",
                                        "chat", historyModel.getRoomId()));
                                // When no cache directory is returned, no rename is attempted.
                                if (cacheDir != null) {
                                    String thumbPath = String.format("%s/%s.thumb", cacheDir.getAbsolutePath(), historyModel.getLocalChatId());
                                    String newThumbPath = String.format("%s/%s.thumb", cacheDir.getAbsolutePath(), historyModel.getChatId());
                                    logger.d("renameImageCacheFile(): {0} -> {1}", thumbPath, newThumbPath);
                                    boolean result = new File(thumbPath).renameTo(new File(newThumbPath));
                                    if (!result) {
                                        logger.w("renameImageCacheFile(): {0}", result);
                                    }
                                    String originPath = String.format("%s/%s", cacheDir.getAbsolutePath(), historyModel.getLocalChatId());
                                    String newOriginPath = String.format("%s/%s", cacheDir.getAbsolutePath(), historyModel.getChatId());
                                    logger.d("renameImageCacheFile(): {0} -> {1}", originPath, newOriginPath);
                                    result = new File(originPath).renameTo(new File(newOriginPath));
                                    if (!result) {
                                        logger.w("renameImageCacheFile(): {0}", result);
                                    }
                                }
                            }

                        } else if (ChatHistoryDao.getInstance().hasChatId(historyModel.getShopId(),
                                historyModel.getBuyerId(), historyModel.getChatId())) {
                            // No local copy exists, but a row with this chat id does, so it is
                            // updated rather than duplicated.
                            logger.w("insertTalks(): chatId({0}) exists", historyModel.getChatId());
                            ChatHistoryDao.getInstance().updateHistoryWithChatId(db, historyModel);
                            isKeySet = true;
                        }
                    }
                    // Reached for talks with no matching row, and for every talk when
                    // hasDuplicateTalk is true; the one compiled insert statement is reused for
                    // each row.
                    if (!isKeySet) {
                        ChatHistoryDao.getInstance().insertHistory(db, historyModel, insertTalkStmt);
                    }
                }

                // Stored time of the room's latest message; the room summary is rewritten only
                // when the fetched talk is newer, so an older page never overwrites a newer
                // preview.
                long lastCreatedTime = ChatRoomDao.getInstance().getLastCreatedTime(room.shop.id, room.buyer.id);

                // The first talk in the list is treated as the room's latest message.
                FetchMessageModel lastTalk = room.talks.get(0);
                if (lastCreatedTime < lastTalk.created) {
                    roomModel.clear();
                    roomModel.setShopId(room.shop.id);
                    roomModel.setRoomId(room.id);
                    roomModel.setBuyerId(room.buyer.id);
                    roomModel.setLastSenderId(lastTalk.userId);

                    // The sender name is the shop's name when the talk came from the shop's master
                    // user, else the buyer's name; it feeds the preview text built for the talk
                    // type.
                    String senderName = lastTalk.userId == room.shop.master.id ? room.shop.name : room.buyer.name;
                    roomModel.setLastMessage(ChatServiceUtils.makeTextMessageByType(FetchMessageModel$Type.getType(lastTalk.type),
                            lastTalk.message, senderName));
                    roomModel.setLastCreatedTime(lastTalk.created);
                    // Blind is reset to false whenever a newer message rewrites the room summary.
                    roomModel.setBlind(false);
                    ChatRoomDao.getInstance().insertOrUpdateBasicData(db, roomModel);
                    ChatRoomDao.getInstance().updateExtraData(db, room, updateExtraDataStmt);
                }

                // With statuses, the unread count is computed from my last read talk id inside
                // updateStatuses; without them it is taken with a last-read id of 0.
                if (room.statuses.size() > 0) {
                    updateStatuses(db, room, updateRoomStmt, updateInfoStmt, ChatInfoDao.getInstance().getLastFetchedStatusId());
                } else {
                    int nNewMessage = ChatHistoryDao.getInstance().getNewMessageCount(db, room.shop.id, room.buyer.id, 0);
                    ChatRoomDao.getInstance().updateNewMessagesCount(db, room.shop.id, room.buyer.id, nNewMessage);
                }
            }
        } finally {
            if (insertTalkStmt != null) {
                insertTalkStmt.close();
            }
            if (updateRoomStmt != null) {
                updateRoomStmt.close();
            }
            if (updateExtraDataStmt != null) {
                updateExtraDataStmt.close();
            }
            if (updateInfoStmt != null) {
                updateInfoStmt.close();
            }
        }
    }

    /**
     * Applies one room's read statuses, then refreshes its unread count and stores the greatest
     * cursor seen as the last fetched status id. The room must already exist locally, else
     * InvalidResponseException is thrown carrying the room, buyer, shop and current user ids.
     */
    private static void updateStatuses(SQLiteDatabase db, FetchRoomV2Model room,
                                       SQLiteStatement updateRoomStmt, SQLiteStatement updateInfoStmt,
                                       long lastFetched) throws SQLiteCheckedException, InvalidParameterCheckedException {
        // Ends as my last read talk id: reread from the room before each status and replaced by
        // the status value when my status advances it.
        long lastReadTalkId = Long.MIN_VALUE;

        // Shop and buyer ids come from the local room row keyed by room.id, not from the response.
        Long[] shopBuyerId = ChatRoomDao.getInstance().getShopBuyerId(room.id);
        if (shopBuyerId == null) {
            throw new InvalidResponseException(String.format("room(%d) does not exist\n. "
                            + "buyerId=(%d), shopId=(%d), userId=(%d)", room.id, room.buyer.id,
                    room.shop.id, StaticInfoHolder.getMyInfo().id));
        }
        long shopId = shopBuyerId[0];
        long buyerId = shopBuyerId[1];
        for (FetchStatusV2Model status : room.statuses) {
            lastReadTalkId = ChatRoomDao.getInstance().getMyLastReadTalkId(shopId, buyerId);
            // A status from the current user only moves my last read id forward; e.g. stored 80
            // and status 95 update the room to 95 along with its blind flag and opponent-blocked
            // state, while status 70 is ignored.
            if (status.userId == LoginFacade.getUserId()
                    && lastReadTalkId < status.lastReadTalkId) {

                ChatRoomDao.getInstance().updateBlindAndMyLastReadTalkId(db, status.blind,
                        status.lastReadTalkId, shopId, buyerId, updateRoomStmt);

                lastReadTalkId = status.lastReadTalkId;
                // lastFetched only grows: with 40 passed in and applied cursors 35 and 52, 52 is
                // stored.
                lastFetched = Math.max(lastFetched, status.cursor);
                ChatRoomDao.getInstance().updateBlocked(db, shopId, buyerId, status.opponentBlocked);
            } else {
                // Other users' statuses advance her last read id the same way; a status of the
                // current user that does not advance falls through here and changes nothing.
                long herLastReadTalkId = ChatRoomDao.getInstance().getHerLastReadTalkId(shopId, buyerId);
                if (status.userId != LoginFacade.getUserId()
                        && herLastReadTalkId < status.lastReadTalkId) {

                    ChatRoomDao.getInstance().updateHerLastReadTalkId(db, shopId, buyerId,
                            status.lastReadTalkId);

                    lastFetched = Math.max(lastFetched, status.cursor);
                }
            }
        }
        // Counted after the loop with the final lastReadTalkId, using the shop and buyer ids from
        // the response.
        int nNewMessage = ChatHistoryDao.getInstance().getNewMessageCount(db, room.shop.id, room.buyer.id, lastReadTalkId);
        ChatRoomDao.getInstance().updateNewMessagesCount(db, room.shop.id, room.buyer.id, nNewMessage);

        // Written through the shared compiled info statement, in the same transaction as the
        // talks.
        ChatInfoDao.getInstance().updateLastFetchedStatusId(db, lastFetched, updateInfoStmt);
    }

    @Override
    public void onFail(Exception e) {
        logger.w(e);
        // Tells the chat screens to refresh through a broadcast, then counts the latch down so a
        // waiting thread is not left blocked.
        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());

        latch.countDown();
    }

    @Override
    public void onFinally() {
    }
}
