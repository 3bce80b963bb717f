/*
 * Broadcasts an upload cancel action through LecBroadcastManager when the cancel control is
 * tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendHolder;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;

public final class SendUploadCancelClickListener
  implements View.OnClickListener
{
  final ChatHistorySendHolder holder;

  public SendUploadCancelClickListener(ChatHistorySendHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view)
  {
    // The intent carries only its action and no extras, so receivers get no message id from it.
    LecBroadcastManager.sendBroadcastSync(new Intent("com.linecorp.lineec.android.obsUploadCancel"));
  }
}
