/*
 * Drives resending of queued chat messages on the given looper. Message 1 is a timeout that
 * reposts itself with the manager's per-retry delays. Each timeout increments the retry count and
 * resends the first pending message, until the delay table runs out. At that point the head of the
 * pending queue is marked FAILED, the cycle restarts, and the chat screen is told to refresh.
 * Messages 2 and 3 reset the retry count and start a new timeout chain, with a tabled or a fixed
 * delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.database.schema.chat.ChatHistorySchema$Status;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;

public final class AutoResendHandler extends Handler {
    final AutoResendManager manager;
    
    public AutoResendHandler(AutoResendManager resendManager, Looper looper) {
        super(looper);
        this.manager = resendManager;
    }
    
    public final void handleMessage(Message msg) {
        // Any exception from the manager, the DAO or the broadcast is caught and printed here, so
        // it never leaves handleMessage; message codes other than 1, 2 and 3 are ignored.
        try {
            switch(msg.what) {
                case 1: {
                    AutoResendManager.getLogger().i("handleMessage(): TIMEOUT: " + AutoResendManager.getRetryCount(manager));
                    // When isResending is true, no new timeout is posted, so the chain stops until
                    // message 2 or 3 starts it again.
                    if(AutoResendManager.isResending(manager)) {
                        AutoResendManager.getLogger().d("handleMessage(): TIMEOUT: disconnected");
                        return;
                    }
                    else {
                        AutoResendManager.incrementRetryCount(manager);
                        // The count is incremented before this check. With a delay table of length
                        // 3, counts 1 and 2 repost the timeout, and count 3 fails 3 < 3 and falls
                        // through to the failure branch.
                        if(AutoResendManager.getRetryCount(manager) < AutoResendManager.getRetryDelays(manager).length) {
                            // The table values are seconds; multiplying by 1000L gives
                            // milliseconds in long arithmetic. The next timeout is posted before
                            // the resend, so a throwing resend still leaves the chain running.
                            this.sendEmptyMessageDelayed(1, AutoResendManager.getRetryDelays(manager)[AutoResendManager.getRetryCount(manager)] * 1000L);
                            manager.sendFirstMessage();
                            return;
                        }
                        else {
                            // Retries exhausted: mark the oldest pending message as failed
                            final Long pollFirst = AutoResendManager.getPendingIds(manager).poll();
                            // An empty pending queue ends the chain here, with no DB update,
                            // restart or broadcast.
                            if(pollFirst == null) {
                                AutoResendManager.getLogger().w("handleMessage(): TIMEOUT: poll() is null");
                                return;
                            }
                            else {
                                ChatHistoryDao.getInstance().updateHistoryStatus(pollFirst, ChatHistorySchema$Status.FAILED);
                                // Restarts the timeout cycle for the messages still queued after
                                // the failed one is dropped from the queue.
                                manager.resetAndStartTimeout();
                                LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    AutoResendManager.getLogger().i("handleMessage(): RESTART_TIMEOUT");
                    AutoResendManager.resetRetryCount(manager);
                    // Indexes the table with the count just reset, so the delay table must have at
                    // least one entry. Otherwise the lookup throws, the catch below swallows it,
                    // and no timeout is posted.
                    this.sendEmptyMessageDelayed(1, AutoResendManager.getRetryDelays(manager)[AutoResendManager.getRetryCount(manager)] * 1000L);
                    return;
                }
                case 3: {
                    AutoResendManager.getLogger().i("handleMessage(): RESTART_TIMEOUT_AT_FIRST");
                    AutoResendManager.resetRetryCount(manager);
                    // Unlike message 2, the first delay is a fixed 5000 ms and does not come from
                    // the delay table.
                    this.sendEmptyMessageDelayed(1, 5000L);
                    break;
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
