/*
 * Runs on the UI thread once FailedMessageCountTask has counted failed messages, and shows at most
 * one badge on the chat room row.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatRoomsRowHolder;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

final class FailedMessageBadgeUpdater extends RunnableSafely {
   final int failedCount;
   final FailedMessageCountTask task;

   FailedMessageBadgeUpdater(FailedMessageCountTask task, int failedCount) {
      this.task = task;
      this.failedCount = failedCount;
   }

   protected final void runSafely() throws Exception {
      // A failed count above zero wins: the failed icon is shown and the unread view is left
      // alone. With no failures and an unreadCount of 3, the unread view shows "3". When both are
      // zero, neither view is changed.
      if(this.failedCount > 0) {
         ChatRoomsRowHolder.getFailedIconView(this.task.holder).setVisibility(View.VISIBLE);
      } else if(this.task.unreadCount > 0) {
         ChatRoomsRowHolder.getUnreadCountView(this.task.holder).setVisibility(View.VISIBLE);
         ChatRoomsRowHolder.getUnreadCountView(this.task.holder).setText(String.valueOf(this.task.unreadCount));
      }

   }
}
