/*
 * Turns the chosen options item into an action on the sent message. It either resends through
 * ChatManager or queues a delete on the disk executor.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendHolder;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.definition.exception.InvalidParameterCheckedException;
import com.linecorp.lineec.android.framework.chat.ChatManager;

final class SendMessageOptionsDialogListener
  implements DialogInterface.OnClickListener
{
  final SendMessageOptionsClickListener clickListener;

  SendMessageOptionsDialogListener(SendMessageOptionsClickListener outer)
  {
    this.clickListener = outer;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // Resend runs on the calling thread with the message id and the holder's type.
      if (which == 0)
        ChatManager.getInstance().resendMessage(ChatHistorySendHolder.getMessageId(this.clickListener.holder), this.clickListener.holder.type);
      // Delete is handed to a background task so the database write runs off this thread. Any
      // index other than 0 or 1 does nothing.
      if (which == 1)
        ExecutorPool.DISK.execute(new SendMessageDeleteTask(this));
    }
    catch (InvalidParameterCheckedException e)
    {
      // A rejected resend parameter is only printed, not rethrown.
      e.printStackTrace();
    }
  }
}
