/*
 * Handles a tap on a received payment confirmation row by handing the database work to the disk
 * executor.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryReceivePaymentConfirmHolder;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;

public final class ReceivePaymentConfirmClickListener
  implements View.OnClickListener
{
  final ChatHistoryReceivePaymentConfirmHolder holder;

  public ReceivePaymentConfirmClickListener(ChatHistoryReceivePaymentConfirmHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view)
  {
    // The task reaches the holder through this listener, so it reads the holder's ids when it
    // runs.
    ExecutorPool.DISK.execute(new ReceivePaymentConfirmLoadTask(this));
  }
}
