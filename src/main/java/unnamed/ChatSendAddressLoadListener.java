/*
 * Handles a successful address-list API response by setting the response items on the send-address
 * adapter, redrawing the list, and passing the new row count to the dataset listener. Failures are
 * left to SimpleOnApiResultListener.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

import com.linecorp.lineec.android.adapter.chat.ChatSendAddressAdapter;
import com.linecorp.lineec.android.data.model.user.UserAddressesModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ChatSendAddressLoadListener extends SimpleOnApiResultListener {
   final ChatSendAddressAdapter adapter;

   public ChatSendAddressLoadListener(ChatSendAddressAdapter adapter, Activity activity) {
      super(activity);
      this.adapter = adapter;
   }

   public final void onSuccess(Object result) {
      UserAddressesModelResponse response = (UserAddressesModelResponse)result;
      ChatSendAddressAdapter target = this.adapter;
      List items = response.result.items;
      target.setItems(items);
      this.adapter.notifyDataSetChanged();
      // getCount is read after setItems, so the count passed on is the size of the list just
      // loaded.
      ChatSendAddressAdapter.getOnDatasetChangedListener(this.adapter).onDatasetChanged(this.adapter.getCount());
   }
}
