/*
 * Runs chat work on the IntentService worker thread, one intent at a time, dispatching on the
 * OpType ordinal carried in the "type" extra. Send operations write a local history row and hand
 * its primary key to ChatManager. The send response marks that row sent, upserts the room row and
 * renames cached image files, all inside one database transaction. Fetch operations query the API
 * through one shared serial DataAccess, and most of them block on a latch until their listener
 * finishes. The static progress flags on ChatManager are read to drop WS_MESSAGE intents and are
 * cleared whenever any step throws.
 */
package com.linecorp.lineec.android.framework.chat.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.DataAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.FetchModel;
import com.linecorp.lineec.android.data.model.chat.SendMessageModel;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.model.ChatHistoryModel;
import com.linecorp.lineec.android.database.model.ChatRoomModel;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.helper.BadgeHelper;
import com.linecorp.lineec.android.util.FileUtils;
import com.linecorp.lineec.android.util.LecLog;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import unnamed.FetchMessagesResultProcessor;
import unnamed.ChatMessageFetchListener;
import unnamed.ChatStatusFetchListener;
import unnamed.FetchStatusesListener;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel$Type;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;

public class ChatService extends IntentService {
    private static final LecLog.Loggable logger = LecLog.newChatLogger(ChatService.class.getSimpleName());

    /**
     * One API access object on the serial network executor, shared by every fetch case below for
     * the life of this service instance.
     */
    private DataAccess dataAccess = new ApiAccess(ExecutorPool.NETWORK_SERIAL);


    public ChatService() {
        super("ChatService");
    }

    /**
     * The name argument is ignored; the worker thread is always named "ChatService" through the
     * no-arg constructor.
     */
    @SuppressWarnings("unused")
    public ChatService(String name) {
        this();
    }

    /**
     * A missing "type" extra reads as 0, which is SEND_ADDRESS, the first OpType constant. Any
     * exception is caught at the bottom, logged, and both ChatManager progress flags are reset, so
     * nothing propagates out of this method. That includes an out-of-range ordinal and the
     * InvalidParameterCheckedException from the default case.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            int typeCode = intent.getIntExtra("type", 0);
            logger.i("onHandleIntent(): type={0}", OpType.getType(typeCode));
            switch (OpType.getType(typeCode)) {
                // Only these eight send types reach here; SEND_DELIVERY_INFO and SEND_READ fall to
                // the default case and throw. The history row is inserted first so its primary key
                // exists before the send API is called with it.
                case SEND_IMAGE:
                case SEND_PAYMENT_CONFIRM:
                case SEND_TEXT:
                case SEND_GOODS:
                case SEND_ORDER:
                case SEND_ADDRESS:
                case SEND_BANK_ACCOUNT:
                case SEND_LOCATION: {
                    OpType type = OpType.getType(typeCode);
                    ChatHistoryModel dbModel = new ChatHistoryModel(type, intent);
                    long historyPriKey = ChatHistoryDao.getInstance().insertHistory(ChatDatabaseHelper.getInstance()
                                                                                                      .getWritableDatabase(), dbModel);
                    ChatManager.getInstance().callSendApi(intent, historyPriKey);
                    LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivityAndScrollToBottom());
                    break;
                }
                // Handles the server's reply to a send inside one transaction. If a sent row with
                // the same shop, buyer and local unique key already exists, only a warning is
                // logged. Otherwise the row at historyPriKey gets the server id, the created time
                // and SENT status, and the room row is upserted.
                case RESPONSE_OF_SEND: {
                    SendMessageModel msgModel = intent.getParcelableExtra("model");
                    long chatId = msgModel.id;
                    long lastMessageDatetime = msgModel.created;
                    SQLiteDatabase db = ChatDatabaseHelper.getInstance().beginTransaction();
                    try {
                        if (ChatHistoryDao.getInstance().hasSentLocalChatId(msgModel.shopId,msgModel.buyerId,msgModel.uniqueKey)) {
                            logger.w("processResult(): localChatId({0}) exists", msgModel.uniqueKey);
                        } else {
                            ChatHistoryDao.getInstance().updateHistoryStatus(db,msgModel.historyPriKey, chatId, lastMessageDatetime, ChatHistorySchema$Status.SENT);
                            logger.i("insertOrUpdateRoomToDB(): shopId={0}, buyerId={1}, talkId={2}, datetime={3}, message={4}, type={5}", msgModel.shopId, msgModel.buyerId, msgModel.id, msgModel.created, msgModel.message, msgModel.type);
                            ChatRoomModel roomDBModel = new ChatRoomModel();
                            roomDBModel.setShopId(msgModel.shopId);
                            roomDBModel.setRoomId(msgModel.talkRoom.id);
                            roomDBModel.setBuyerId(msgModel.buyerId);
                            roomDBModel.setLastSenderId(msgModel.userId);
                            roomDBModel.setLastCreatedTime(msgModel.created);
                            // The room preview is the typed summary text: a TEXT message keeps its
                            // own text, while an IMAGE message becomes the localized photo text
                            // naming the shop or the user.
                            roomDBModel.setLastMessage(ChatServiceUtils.makeTextMessageByType(FetchMessageModel$Type.getType(msgModel.type), msgModel.shopId, msgModel.message));
                            ChatRoomDao.getInstance().insertOrUpdateBasicData(db, roomDBModel);

                            // Cached image files were stored under the local key; move them to the server-assigned id.
                            if (FetchMessageModel$Type.getType(msgModel.type) == FetchMessageModel$Type.IMAGE) {
                                File cacheFile = FileUtils.getMediaCacheDir(ApplicationKeeper.getApplication(),
                                                                            String.format("%s/%d",
                                                                                          "chat",
                                                                                          msgModel.talkRoom.id));
                                // Two files are renamed from the local unique key to the server
                                // id: the ".thumb" file and the bare file. For example, key "abc"
                                // and id 42 in room 7 rename abc.thumb to 42.thumb and abc to 42
                                // under the media cache directory for "chat/7". A failed rename is
                                // only logged and does not abort the transaction.
                                if (cacheFile != null) {
                                    String from = String.format("%s/%s.thumb", cacheFile.getAbsolutePath(), msgModel.uniqueKey);
                                    String to = String.format("%s/%s.thumb", cacheFile.getAbsolutePath(), msgModel.id);
                                    logger.d("renameImageCacheFile(): {0} -> {1}", from, to);

                                    boolean result = new File(from).renameTo(new File(to));
                                    if (!result) {
                                        logger.w("renameImageCacheFile(): {0}", result);
                                    }

                                    from = String.format("%s/%s", cacheFile.getAbsolutePath(), msgModel.uniqueKey);
                                    to = String.format("%s/%s", cacheFile.getAbsolutePath(), msgModel.id);
                                    logger.d("renameImageCacheFile(): {0} -> {1}", from, to);

                                    result = new File(from).renameTo(new File(to));
                                    if (!result) {
                                        logger.w("renameImageCacheFile(): {0}", result);
                                    }
                                }
                            }
                        }

                        // Runs on both branches of the duplicate check and before the success
                        // mark, so a duplicate reply still clears the pending resend.
                        AutoResendManager.getInstance().removeMessage(msgModel.historyPriKey, false);
                        ChatDatabaseHelper.setTransactionSuccessful(db);
                    } catch (Exception e) {
                        // On failure the message is still removed, with true, and the exception is
                        // rethrown. The transaction then ends without having been marked
                        // successful, and the outer catch means the refresh broadcast below is not
                        // sent.
                        AutoResendManager.getInstance().removeMessage(msgModel.historyPriKey, true);
                        throw e;
                    } finally {
                        ChatDatabaseHelper.endTransaction(db);
                    }

                    LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
                    logger.i("processResult(): END");

                    break;
                }
                // A chatId of 0 means no earlier message id, so the fetch counts as the first one.
                // That flag is published on ChatManager and also passed to the result processor.
                // Unlike the status and V2 cases, no latch is awaited here.
                case FETCH_MESSAGES: {
                    long talkId = intent.getLongExtra("chatId", 0);
                    boolean firstFetch = (talkId == 0);
                    logger.i("callFetchMessagesApiAndInsertToDB(): chatId={0}, firstFetch={1}", talkId, firstFetch);
                    ChatManager.firstFetch = firstFetch;

                    DataProvider.query(dataAccess,
                                       new ApiParam$Builder(ApiParam$Raw.FETCH_MESSAGES).setQuery(String.valueOf(talkId)).create(),
                                       new FetchMessagesResultProcessor(firstFetch));

                    break;
                }
                case FETCH_STATUSES: {
                    long cursor = intent.getLongExtra("cursor", 0);
                    try {
                        logger.i("callFetchStatusesApiAndInsertToDb(): cursor={0}", cursor);

                        // The listener holds the latch. await keeps the worker thread, and with it
                        // every queued intent, waiting until the listener counts the latch down.
                        // An interrupt is logged and the case ends without waiting further.
                        final CountDownLatch latch = new CountDownLatch(1);
                        ApiParam param = new ApiParam$Builder(ApiParam$Raw.FETCH_STATUSES).setQuery(String.valueOf(cursor))
                                                                                          .create();
                        DataProvider.query(dataAccess, param, new FetchStatusesListener(latch));
                        latch.await();
                    } catch (InterruptedException e) {
                        logger.w(e);
                    }
                    break;
                }
                case FETCH_STATUSES_BY_ROOM: {
                    long roomId = intent.getLongExtra("roomId", 0);
                    try {
                        logger.i("callFetchStatusesByRoomApiAndInsertToDB(): roomId={0}", roomId);

                        final CountDownLatch latch = new CountDownLatch(1);
                        // The room id goes into the request path, not into the query as the cursor
                        // does in FETCH_STATUSES.
                        ApiParam param = new ApiParam$Builder(ApiParam$Raw.FETCH_STATUSES_BY_ROOM).setPath(String.valueOf(roomId))
                                                                                                   .create();
                        DataProvider.query(dataAccess, param, new ChatStatusFetchListener(latch));
                        latch.await();
                    } catch (InterruptedException e) {
                        logger.w(e);
                    }
                    break;
                }
                case FETCH_MESSAGES_V2: {
                    // The upper bound defaults to 0. Example: with neither extra set, lower
                    // becomes the stored last fetched talk id and upper stays 0.
                    long fromRange = intent.getLongExtra("chatFetchLower", -1L);
                    long toRange = intent.getLongExtra("chatFetchUpper", 0L);
                    // No lower bound given: continue from the last fetched talk.
                    if (fromRange == -1L) {
                        fromRange = ChatInfoDao.getInstance().getLastFetchedTalkId();
                    }
                    try {
                        logger.i("callFetchMessagesV2ApiAndInsertToDB(): lower={0}, upper={1}", fromRange, toRange);

                        final CountDownLatch latch = new CountDownLatch(1);
                        // The query values are the lower bound, the upper bound and the fixed
                        // string "1000"; the listener receives the same two bounds.
                        ApiParam param = new ApiParam$Builder(ApiParam$Raw.FETCH_MESSAGES_V2).setQuery(String.valueOf(fromRange),
                                                                                                       String.valueOf(toRange), "1000")
                                                                                              .create();
                        DataProvider.query(dataAccess, param, new ChatMessageFetchListener(latch, fromRange, toRange));
                        latch.await();
                    } catch (InterruptedException e) {
                        logger.w(e);
                    }

                    break;
                }
                case WS_MESSAGE: {
                    // The message is dropped, not queued, while either flag is true.
                    if (ChatManager.fetchMessageProgressing || ChatManager.fetchStatusProgressing) {
                        logger.w("processWsMessage(): some fetching is progressing. {0},{1}", ChatManager.fetchMessageProgressing,
                                 ChatManager.fetchStatusProgressing);
                        break;
                    }

                    FetchModel model = intent.getParcelableExtra("model");
                    // && short-circuits, so statuses are processed only when processing the talks
                    // returned true. The badge update and the refresh broadcast run only when both
                    // calls return true.
                    if (FetchMessagesResultProcessor.processResult2(model.talkRoomWithTalks)
                            && FetchStatusesListener.processResult3(model.talkRoomStatus)) {
                        BadgeHelper.queryChatDBThenUpdateBadge();
                        LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
                    }
                    break;
                }
                default:
                    throw new InvalidParameterCheckedException("invalid type: " + OpType.getType(typeCode));
            }
        } catch (Exception e) {
            logger.w(e);
            ChatManager.fetchMessageProgressing = false;
            ChatManager.fetchStatusProgressing = false;
        }
    }
}
