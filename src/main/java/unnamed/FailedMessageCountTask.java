/*
 * Counts the failed messages for one chat and user through ChatHistoryDao, then posts
 * FailedMessageBadgeUpdater to the UI thread to set the row's badge.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.chat.ChatRoomsRowHolder;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;

public final class FailedMessageCountTask extends RunnableSafely {
   final ChatRoomsRowHolder holder;
   final long chatId;
   final long userId;
   final int unreadCount;

   public FailedMessageCountTask(ChatRoomsRowHolder holder, long chatId, long userId, int unreadCount) {
      this.holder = holder;
      this.chatId = chatId;
      this.userId = userId;
      this.unreadCount = unreadCount;
   }

   protected final void runSafely() throws Exception {
      int failedCount = ChatHistoryDao.getInstance().getFailedMessageCount(this.chatId, this.userId);
      // View changes must be made on the UI thread, so the count is handed over there instead of
      // applied here. The updater reads holder and unreadCount back from this task.
      this.holder.getActivity().runOnUiThread(new FailedMessageBadgeUpdater(this, failedCount));
   }
}
