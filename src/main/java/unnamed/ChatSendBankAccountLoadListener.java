/*
 * Handles a successful bank-account API response. The response items replace the adapter's account
 * list through a static setter, the list is redrawn, and the dataset listener receives the new row
 * count. Failures are left to SimpleOnApiResultListener.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

import com.linecorp.lineec.android.adapter.chat.ChatSendBankAccountAdapter;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountsModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ChatSendBankAccountLoadListener extends SimpleOnApiResultListener {
   final ChatSendBankAccountAdapter adapter;

   public ChatSendBankAccountLoadListener(ChatSendBankAccountAdapter adapter, Activity activity) {
      super(activity);
      this.adapter = adapter;
   }

   public final void onSuccess(Object result) {
      BankAccountsModelResponse response = (BankAccountsModelResponse)result;
      ChatSendBankAccountAdapter target = this.adapter;
      List items = response.result.items;
      ChatSendBankAccountAdapter.setAccountList(target, items);
      this.adapter.notifyDataSetChanged();
      // The count is read after the list is set, so it reflects the accounts just loaded.
      ChatSendBankAccountAdapter.getDatasetChangedListener(this.adapter).onDatasetChanged(this.adapter.getCount());
   }
}
