/*
 * Runs on the fetch executor to store one page of fetched messages and to keep a record of which
 * talk-id ranges are already in the database. All work happens inside one database transaction. An
 * empty page is used to close or chase the next gap ("hole") in the recorded ranges. A non-empty
 * page is inserted through the listener's insertTalks2, its id range is recorded, and further
 * requests go out through ChatManager.fetchMessagesV2 for older pages or remaining gaps. On
 * success the transaction is committed and the badge and chat screens are refreshed; the latch is
 * counted down at the end on every path.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.chat.FetchMessageModel;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesV2Model;
import com.linecorp.lineec.android.data.model.chat.FetchRoomV2Model;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatFetchDao;
import com.linecorp.lineec.android.database.dao.ChatInfoDao;
import com.linecorp.lineec.android.definition.exception.IllegalBoundaryException;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.helper.BadgeHelper;

import jp.quatenex.android.common.exception.InvalidResponseException;

final class ChatMessageFetchTask extends RunnableSafely {

    final ChatMessageFetchListener listener;
    final FetchMessagesV2Model messages;

    ChatMessageFetchTask(ChatMessageFetchListener listener, FetchMessagesV2Model messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    protected final void runSafely() throws Exception {
        SQLiteDatabase db = null;
        try {
            // Every write below, including those made by insertTalks2, uses this db and is marked
            // successful only if setTransactionSuccessful is reached.
            db = ChatDatabaseHelper.getInstance().beginTransaction();

            // An empty page means nothing was returned for the requested range, so the next
            // missing range is looked up instead.
            if (messages.items.isEmpty()) {
                final ChatMessageFetchListener listener = this.listener;
                Pair<Long, Long> hole = ChatFetchDao.getInstance().findHole();
                if (hole != null) {
                    ChatMessageFetchListener.logger.w("onResult({2}): hole=({0}~{1})",
                            hole.first, hole.second, ChatMessageFetchListener.instanceCount);

                    // A hole starting at 0 while this request also started at 0 means the oldest
                    // messages are reached: the range 0 to hole.second is recorded and merged, and
                    // no further fetch is made.
                    if (hole.first == 0L && listener.lowerBound == 0L) {
                        ChatMessageFetchListener.logger.w("onResult({0}): no more to fetch",
                                ChatMessageFetchListener.instanceCount);
                        ChatFetchDao.getInstance().insertBound(db, 0L, hole.second);
                        ChatFetchDao.getInstance().merge(db);
                    } else {
                        // Otherwise the requested range is recorded as fetched unless it is
                        // already covered, and the hole is requested next.
                        if (!ChatFetchDao.getInstance().includeBound(listener.lowerBound, listener.upperBound)) {
                            ChatFetchDao.getInstance().insertBound(db, listener.lowerBound, listener.upperBound);
                            ChatFetchDao.getInstance().merge(db);
                        }
                        ChatManager.getInstance().fetchMessagesV2(hole.first, hole.second);
                    }
                }
            } else {
                final ChatMessageFetchListener listener = this.listener;
                final FetchMessagesV2Model talks = this.messages;
                // Start at the opposite extremes so the first talk sets both; e.g. ids 120, 105
                // and 130 give the range 105 to 130.
                long leastTalkId = Long.MAX_VALUE;
                long greatestTalkId = Long.MIN_VALUE;
                for (FetchRoomV2Model room : talks.items) {
                    for (FetchMessageModel talk : room.talks) {
                        leastTalkId = Math.min(leastTalkId, talk.id);
                        greatestTalkId = Math.max(greatestTalkId, talk.id);
                    }
                }

                // Rooms were present but none had talks, so the page is rejected; the exception
                // reaches onFail and the transaction is not marked successful.
                if (leastTalkId == Long.MAX_VALUE || greatestTalkId == Long.MIN_VALUE) {
                    throw new InvalidResponseException();
                }
                final Pair<Long, Long> fetchedTalkRange = new Pair<Long, Long>(leastTalkId, greatestTalkId);
                ChatMessageFetchListener.logger.d("onResult({4}): {0}~{1}, {2}~{3}", listener.lowerBound,
                        listener.upperBound, fetchedTalkRange.first, fetchedTalkRange.second, ChatMessageFetchListener.instanceCount);

                // A range already covered by the recorded bounds is only logged, and no talks are
                // written.
                if (ChatFetchDao.getInstance().includeBound(fetchedTalkRange.first, fetchedTalkRange.second)) {
                    ChatMessageFetchListener.logger.w("onResult({2}): {0}~{1} is already fetched",
                            fetchedTalkRange.first, fetchedTalkRange.second, ChatMessageFetchListener.instanceCount);
                } else {
                    // More pages exist below the fetched range, so a request is started from
                    // lowerBound up to the least fetched id, e.g. lowerBound to 105.
                    if (talks.hasMore) {
                        ChatMessageFetchListener.logger.i("fetchMore({2}): lower={0}, upper={1}",
                                listener.lowerBound, fetchedTalkRange.first, ChatMessageFetchListener.instanceCount);
                        ChatManager.getInstance().fetchMessagesV2(listener.lowerBound, fetchedTalkRange.first);
                    }
                    // The requested bounds, not the fetched range, are passed as the least and
                    // greatest ids.
                    listener.insertTalks2(db, talks, listener.lowerBound, listener.upperBound);

                    // An upper bound of 0 marks a fetch of the newest messages: the greatest
                    // fetched id becomes the last fetched talk id and only the fetched range is
                    // recorded; otherwise the range runs from the least fetched id up to the
                    // requested upper bound.
                    if (listener.upperBound == 0) {
                        ChatInfoDao.getInstance().updateLastFetchedTalkId(db, fetchedTalkRange.second);
                        ChatFetchDao.getInstance().insertBound(db, fetchedTalkRange.first, fetchedTalkRange.second);
                    } else {
                        ChatFetchDao.getInstance().insertBound(db, fetchedTalkRange.first, listener.upperBound);
                    }
                    // With no more pages, the span from lowerBound to the least fetched id holds
                    // no further messages, so it is recorded too, the bounds are merged, and any
                    // remaining hole is requested.
                    if (!talks.hasMore) {
                        ChatFetchDao.getInstance().insertBound(db, listener.lowerBound, fetchedTalkRange.first);
                        ChatFetchDao.getInstance().merge(db);

                        Pair<Long, Long> hole = ChatFetchDao.getInstance().findHole();
                        if (hole != null) {
                            ChatMessageFetchListener.logger.w("onResult(): hole=({0}~{1})", hole.first, hole.second);
                            ChatManager.getInstance().fetchMessagesV2(hole.first, hole.second);
                        }
                    } else {
                        ChatFetchDao.getInstance().merge(db);
                    }
                }
            }
            // Reached only after all talks and bounds are written; any exception above skips it.
            ChatDatabaseHelper.setTransactionSuccessful(db);

            BadgeHelper.queryChatDBThenUpdateBadge();

            LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
        } catch (IllegalBoundaryException e) {
            ChatMessageFetchListener.logger.w(e);
            ChatFetchDao.getInstance().recoveryBound();
        } catch (Exception e) {
            listener.onFail(e);
        } finally {
            // Runs on every path, so the transaction is ended and the waiting latch released
            // whether the page was stored or not.
            ChatDatabaseHelper.endTransaction(db);

            listener.latch.countDown();
        }
    }
}
