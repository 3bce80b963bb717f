/*
 * Opens the add-bank-account screen to edit the account at one list position and logs the click.
 * It passes the adapter's account owner id and from-type to that screen. The position is fixed at
 * creation and must still match the intended adapter item at click time.
 */
package unnamed;

import com.linecorp.lineec.android.data.type.FromType;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatSendBankAccountAdapter;
import com.linecorp.lineec.android.app.activity.chat.extra.ChatAddBankAccountActivity;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ChatSendBankAccountClickListener implements View.OnClickListener {
   final ChatSendBankAccountAdapter adapter;
   final int position;

   public ChatSendBankAccountClickListener(ChatSendBankAccountAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public final void onClick(View view) {
      BankAccountModel item = (BankAccountModel)this.adapter.getItem(this.position);
      Activity activity = ChatSendBankAccountAdapter.getActivity(this.adapter);
      Intent intent = ChatAddBankAccountActivity.createIntent(ChatSendBankAccountAdapter.getActivity(this.adapter), ChatSendBankAccountAdapter.getAccountOwnerId(this.adapter), item, ChatSendBankAccountAdapter.getFromType(this.adapter));
      // Request code 0x1031 (4145) is one above the address editor's code, which lets the
      // activity's result handler tell the bank account editor apart.
      activity.startActivityForResult(intent, '\u1031');
      // Only FromType.OTHER is logged as a settings click. Every other from-type is logged as a
      // chat room attachment click.
      if(ChatSendBankAccountAdapter.getFromType(this.adapter) == FromType.OTHER) {
         ClickLogger.click("setting", "bankaccounts", "edit", true);
      } else {
         ClickLogger.click("chatroom", "attachmentsbankaccount", "edit", true);
      }
   }
}
