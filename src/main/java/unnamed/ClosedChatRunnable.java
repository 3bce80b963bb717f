/*
 * Shows the closed chat room's month-day status on the activity, using the closed time that
 * ChatShopLoadTask read from the local database.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;

final class ClosedChatRunnable implements Runnable {
    final ChatShopLoadTask task;
    final long closedTime;

    ClosedChatRunnable(ChatShopLoadTask task, long closedTime) {
        this.task = task;
        this.closedTime = closedTime;
    }

    @Override
    public final void run() {
        ChatHistoryActivity.showMonthDayStatus(task.activity, closedTime);
    }
}
