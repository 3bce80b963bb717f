/*
 * Opens the add-address screen to edit the address at one list position and logs the click. The
 * position is fixed when the listener is made, so it must still index the same adapter item when
 * the click arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatSendAddressAdapter;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddAddressActivity;
import com.linecorp.lineec.android.data.model.user.UserAddressModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ChatSendAddressClickListener implements View.OnClickListener {
   final ChatSendAddressAdapter adapter;
   final int position;

   public ChatSendAddressClickListener(ChatSendAddressAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public final void onClick(View view) {
      UserAddressModel item = (UserAddressModel)this.adapter.getItem(this.position);
      Activity activity = ChatSendAddressAdapter.getActivity(this.adapter);
      Intent intent = ChatAddAddressActivity.createIntent(ChatSendAddressAdapter.getActivity(this.adapter), item, ChatSendAddressAdapter.getMode(this.adapter), ChatSendAddressAdapter.getFromType(this.adapter));
      // The editor's result returns to the adapter's activity under request code 0x1030 (4144), so
      // that activity's result handler must check for this value.
      activity.startActivityForResult(intent, '\u1030');
      // The click log category follows where the list was opened: either the chat room attachments
      // or the address settings page.
      if(ChatSendAddressAdapter.isFromChatRoom(this.adapter)) {
         ClickLogger.click("chatroom", "attachmentsaddress", "edit", false);
      } else {
         ClickLogger.click("setting", "myaddresses", "edit", false);
      }
   }
}
