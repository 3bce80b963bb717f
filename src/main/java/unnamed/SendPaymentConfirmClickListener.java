/*
 * Handles a tap on a sent payment confirmation row by handing the database work to the disk
 * executor.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendPaymentConfirmHolder;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;

public final class SendPaymentConfirmClickListener
  implements View.OnClickListener
{
  final ChatHistorySendPaymentConfirmHolder holder;

  public SendPaymentConfirmClickListener(ChatHistorySendPaymentConfirmHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view)
  {
    // The task reaches the holder through this listener, so it reads the holder's ids when it
    // runs.
    ExecutorPool.DISK.execute(new SendPaymentConfirmLoadTask(this));
  }
}
