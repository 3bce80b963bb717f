/*
 * Applies a page of fetched chat messages to the local database. onResult hands the response to
 * FetchMessagesTask on the FETCH_TALKS executor, and that task calls processResultWithCheck with
 * skipDuplicateCheck. Within one transaction, that method inserts or updates each message and
 * refreshes each room's summary, unread count and profile data. It then records the fetched id
 * range and advances the stored last fetched talk id, which the next page's cursorInServer must
 * match. onFail clears ChatManager's shared in-progress flag and broadcasts a chat refresh.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesModel;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesModelResponse;
import com.linecorp.lineec.android.data.model.chat.FetchRoomModel;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatFetchDao;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.model.ChatHistoryModel;
import com.linecorp.lineec.android.database.model.ChatRoomModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.util.List;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Type;

public class FetchMessagesResultProcessor implements DataProvider.OnResultListener {

    private static final LecLog.Loggable logger = LecLog.newLogger(FetchMessagesResultProcessor.class.getSimpleName());

    @Override
    public void onTry() {
        // do nothing
    }

    /**
     * When true, FetchMessagesTask passes it as checkFirst, so every fetched message is inserted
     * without looking for an existing row.
     */
    final boolean skipDuplicateCheck;

    public FetchMessagesResultProcessor(boolean skipDuplicateCheck) {
        this.skipDuplicateCheck = skipDuplicateCheck;
    }

    @Override
    public void onResult(Object _result) {
        logger.i("onResult");
        final FetchMessagesModelResponse response = ((FetchMessagesModelResponse) _result);
        // The cast assumes the provider delivers a FetchMessagesModelResponse; the database work
        // then runs on the executor instead of the calling thread.
        ExecutorPool.FETCH_TALKS.execute(new FetchMessagesTask(this, response));
    }

    /**
     * Always performs the duplicate checks, because checkFirst is false.
     */
    public static boolean processResult2(FetchMessagesModel result) throws Exception {
        return processResultWithCheck(result, false);
    }

    /**
     * Returns false without writing anything when the server cursor is not the stored last fetched
     * talk id. For example, stored 500 and cursorInServer 480 means the page does not continue
     * from where the last one ended. Otherwise it returns true after the transaction ends.
     * Exceptions propagate past the finally block without reaching setTransactionSuccessful.
     */
    static boolean processResultWithCheck(FetchMessagesModel result, boolean checkFirst) throws Exception {
        final List<FetchRoomModel> items = result.items;
        boolean hasTalks = false;
        final long lastFetchedTalkId = ChatInfoDao.getInstance().getLastFetchedTalkId();

        if (result.cursorInServer != lastFetchedTalkId) {
            logger.w("processResult(): cursorInServer({0}) and lastFetchedTalkId({1}) is something wrong", result.cursorInServer, lastFetchedTalkId);
            return false;
        }

        // History rows, room rows, the fetched bound and the cursor all change inside this single
        // transaction.
        SQLiteDatabase database = ChatDatabaseHelper.getInstance().beginTransaction();
        SQLiteStatement insertHistoryStatement = null;
        try {
            // Compiled once and reused for every new message in the page, then closed in finally.
            insertHistoryStatement = database.compileStatement(ChatHistoryDao.getQueryInsertHistory());
            for (FetchRoomModel fetchRoomModel : items) {
                boolean roomHasTalks = false;
                ChatHistoryModel lastChatHistoryModel = null;

                for (FetchMessageModel talk : fetchRoomModel.talks) {
                    // After the loop, lastChatHistoryModel holds the room's last talk in list
                    // order, which becomes the room's last message below.
                    final ChatHistoryModel chatHistoryModel = lastChatHistoryModel = new ChatHistoryModel(fetchRoomModel, talk);

                    boolean exists = false;
                    if (!checkFirst) {
                        // A match on the local chat id updates that row in place, so there is one
                        // entry per message instead of a second insert.
                        if (ChatHistoryDao.getInstance().hasLocalChatId(chatHistoryModel.getShopId(), chatHistoryModel.getBuyerId(), chatHistoryModel.getLocalChatId())) {
                            logger.w("processResultRoomModel(): localChatId({0}) exists", chatHistoryModel.getLocalChatId());
                            ChatHistoryDao.getInstance().updateHistoryWithLocalChatId(database, chatHistoryModel);
                            exists = true;

                            // Only image and payment-confirm messages have cache files to move.
                            // Both the .thumb file and the main file under chat/<roomId> are
                            // renamed from the local chat id to the server chat id. A failed
                            // rename is only logged, and processing goes on.
                            if (chatHistoryModel.getType() == ChatHistorySchema$Type.IMAGE
                                    || chatHistoryModel.getType() == ChatHistorySchema$Type.PAYMENT_CONFIRM) {
                                // rename cached files from the local chat id to the server chat id
                                final File cacheDir = FileUtils.getMediaCacheDir(ApplicationKeeper.getApplication(), String.format("%s/%d", "chat", chatHistoryModel.getRoomId()));
                                if (cacheDir != null) {
                                    {
                                        final String localChatIdThumbFileName = String.format("%s/%s.thumb", cacheDir.getAbsolutePath(), chatHistoryModel.getLocalChatId());
                                        final String chatIdFileName = String.format("%s/%s.thumb", cacheDir.getAbsolutePath(), chatHistoryModel.getChatId());
                                        logger.d("renameImageCacheFile(): {0} -> {1}", localChatIdThumbFileName, chatIdFileName);
                                        boolean renamed = new File(localChatIdThumbFileName).renameTo(new File(chatIdFileName));
                                        if (!renamed) {
                                            logger.w("renameImageCacheFile(): {0}", renamed);
                                        }
                                    }

                                    {
                                        final String localChatIdFileName = String.format("%s/%s", cacheDir.getAbsolutePath(), chatHistoryModel.getLocalChatId());
                                        final String chatIdFileName = String.format("%s/%s", cacheDir.getAbsolutePath(), chatHistoryModel.getChatId());
                                        logger.d("renameImageCacheFile(): {0} -> {1}", localChatIdFileName, chatIdFileName);
                                        boolean renamed = new File(localChatIdFileName).renameTo(new File(chatIdFileName));
                                        if (!renamed) {
                                            logger.w("renameImageCacheFile(): {0}", renamed);
                                        }
                                    }
                                }
                            }

                        } else if (ChatHistoryDao.getInstance().hasChatId(chatHistoryModel.getShopId(), chatHistoryModel.getBuyerId(), chatHistoryModel.getChatId())) {
                            logger.w("processResultRoomModel(): chatId({0}) exists", chatHistoryModel.getChatId());
                            ChatHistoryDao.getInstance().updateHistoryWithChatId(database, chatHistoryModel);
                            exists = true;
                        }
                    } else {
                        // With checkFirst set, neither lookup runs and exists stays false, so
                        // every talk goes to insertHistory.
                        logger.i("processResultRoomModel(): skip duplication check because of first fetching");
                    }

                    if (!exists) {
                        ChatHistoryDao.getInstance().insertHistory(database, chatHistoryModel, insertHistoryStatement);
                    }
                    // Set for each talk, so a room with an empty talks list gets no room update,
                    // and hasTalks becomes true once any room has a talk.
                    hasTalks = roomHasTalks = true;
                }

                if (roomHasTalks) {
                    final ChatHistoryModel chatHistoryModel = lastChatHistoryModel;
                    logger.i("insertOrUpdateRoomToDB(): shopId={0}, roomId={1}, buyerId={2}, fromId={3}, datetime={4}, content={5}, extra_content={6}",
                            chatHistoryModel.getShopId(), chatHistoryModel.getRoomId(), chatHistoryModel.getBuyerId(),
                            chatHistoryModel.getSenderId(), chatHistoryModel.getCreatedTime(), chatHistoryModel.getContent(), chatHistoryModel.getExtraContent());

                    // The room row is built from the last talk's ids, sender, content and time,
                    // and it is marked as not blind.
                    final ChatRoomModel chatRoomModel = new ChatRoomModel();
                    chatRoomModel.setShopId(chatHistoryModel.getShopId());
                    chatRoomModel.setRoomId(chatHistoryModel.getRoomId());
                    chatRoomModel.setBuyerId(chatHistoryModel.getBuyerId());

                    chatRoomModel.setLastSenderId(chatHistoryModel.getSenderId());
                    chatRoomModel.setLastMessage(chatHistoryModel.getContent());
                    chatRoomModel.setLastCreatedTime(chatHistoryModel.getCreatedTime());
                    chatRoomModel.setBlind(false);

                    ChatRoomDao.getInstance().insertOrUpdateBasicData(database, chatRoomModel);

                    // The unread count comes from getNewMessageCount on the open database,
                    // compared against the user's last read talk id. It therefore runs after this
                    // room's history rows were written in the same transaction.
                    long unreadChatCompareId = ChatRoomDao.getInstance().getMyLastReadTalkId(fetchRoomModel.shop.id, fetchRoomModel.buyer.id);
                    int unreadCount = ChatHistoryDao.getInstance().getNewMessageCount(database, fetchRoomModel.shop.id, fetchRoomModel.buyer.id, unreadChatCompareId);
                    ChatRoomDao.getInstance().updateNewMessagesCount(database, fetchRoomModel.shop.id, fetchRoomModel.buyer.id, unreadCount);

                    // Names and profile images of the shop, its master and the buyer are taken
                    // from the fetched room each time that room has talks.
                    ChatRoomDao.getInstance().updateProfileImageAndName(database, fetchRoomModel.shop.id, fetchRoomModel.buyer.id,
                            fetchRoomModel.shop.master.id,
                            fetchRoomModel.shop.name, fetchRoomModel.shop.profileImage.oid,
                            fetchRoomModel.buyer.name, fetchRoomModel.buyer.profileImage);
                    ChatRoomDao.getInstance().updateShopProfileImageStatus(database, fetchRoomModel.shop.id, fetchRoomModel.buyer.id, fetchRoomModel.shop.profileImage.status);
                }
            }

            if (hasTalks) {
                // Takes the largest talk id across all rooms. For example, ids 501, 507 and 503
                // give 507. The range from the old cursor to 507 is inserted and merged, and 507
                // becomes the new last fetched talk id.
                long largestTalkId = 0;
                for (FetchRoomModel fetchRoomModel : items) {
                    for (FetchMessageModel talk : fetchRoomModel.talks) {
                        largestTalkId = Math.max(largestTalkId, talk.id);
                    }
                }
                // largestTalkId stays 0 only if no talk id is positive; in that case no bound is
                // recorded and the cursor does not move.
                if (largestTalkId > 0) {
                    ChatFetchDao.getInstance().insertBound(database, lastFetchedTalkId, largestTalkId);
                    ChatFetchDao.getInstance().merge(database);
                    ChatInfoDao.getInstance().updateLastFetchedTalkId(database, largestTalkId);
                }
            }

            ChatDatabaseHelper.setTransactionSuccessful(database);
        } finally {
            // Runs on both success and failure, so the compiled statement is closed and the
            // transaction is ended whatever happened above.
            if (insertHistoryStatement != null) {
                insertHistoryStatement.close();
            }
            ChatDatabaseHelper.endTransaction(database);
        }

        logger.i("processResult(): END");
        return true;
    }

    @Override
    public void onFail(Exception e) {
        // Clears the same shared flag that FetchMessagesTask clears on the last page, logs the
        // error, and then asks the chat history screen to refresh.
        ChatManager.fetchMessageProgressing = false;
        logger.w(e);

        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
    }

    @Override
    public void onFinally() {

    }
}
