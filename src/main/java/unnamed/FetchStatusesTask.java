/*
 * Handles one page of fetched chat statuses and decides whether to request the next page or to
 * finish. When the response reports more items, it asks ChatManager for the next page, starting
 * from the largest cursor in this page. Otherwise it updates the badge from the chat database,
 * clears ChatManager's in-progress flag and broadcasts a chat refresh. Any exception goes to the
 * listener's onFail. The listener's latch is counted down on every run, so a thread waiting on it
 * is released.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.data.model.chat.FetchStatusModel;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesModelResponse;
import com.linecorp.lineec.android.framework.chat.ChatManager;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.helper.BadgeHelper;

import java.util.List;

final class FetchStatusesTask extends RunnableSafely {

    /** The listener. */
    final FetchStatusesListener listener;

    /** The response. */
    final FetchStatusesModelResponse response;

    FetchStatusesTask(final FetchStatusesListener listener, final FetchStatusesModelResponse response) {
        this.listener = listener;
        this.response = response;
    }

    /* (non-Javadoc)
     * @see com.linecorp.lineec.android.base.concurrent.RunnableSafely#runSafely()
     */
    @Override
    protected void runSafely() throws Exception {
        try {
            // Runs before the items are read; if it throws, no next page is requested and the
            // in-progress flag is left as it was.
            FetchStatusesListener.processResult3(response.result);
            List<FetchStatusModel> items = response.result.items;
            final boolean hasMore = response.result.hasMore;
            if (hasMore) {
                // continue fetching from the highest cursor received so far
                long cursor = -1;
                // Starts from -1, so an empty page with hasMore set asks for the next page with
                // cursor -1. Example: cursors 5, 12 and 9 give 12.
                for (FetchStatusModel item : items) {
                    cursor = Math.max(item.cursor, cursor);
                }
                listener.logger.i("callAgain: cursor={0}", cursor);
                ChatManager.getInstance().fetchStatuses(cursor);
            } else {

                BadgeHelper.queryChatDBThenUpdateBadge();

                // Cleared only on the final page, so the flag stays set across every chained
                // fetchStatuses call.
                ChatManager.fetchStatusProgressing = false;
                LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
            }
        } catch (Exception e) {
            listener.onFail(e);
        } finally {
            // In finally, so the count drops on success, on chaining and after onFail alike.
            listener.latch.countDown();
        }
    }

}
