/*
 * Deletes a sent message from the local chat history on the disk executor. It then broadcasts a
 * refresh intent for the chat history screen.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendHolder;
import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;

final class SendMessageDeleteTask extends RunnableSafely
{
  final SendMessageOptionsDialogListener dialogListener;

  SendMessageDeleteTask(SendMessageOptionsDialogListener outer)
  {
    this.dialogListener = outer;
  }

  @Override
  protected final void runSafely()
    throws Exception
  {
    // The message id comes from the holder, reached through the dialog listener and its click
    // listener. The delete runs against the writable database.
    ChatHistoryDao.getInstance().deleteHistory(ChatDatabaseHelper.getInstance().getWritableDatabase(), ChatHistorySendHolder.getMessageId(this.dialogListener.clickListener.holder));
    // The broadcast goes out only after the delete call returns, so anything it refreshes sees the
    // row already removed.
    LecBroadcastManager.sendBroadcast(ChatHistoryActivity.createIntentForActionChatRefreshActivity());
  }
}
