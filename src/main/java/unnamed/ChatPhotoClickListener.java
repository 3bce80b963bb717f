/*
 * Opens the photo detail screen for one chat image when its view is clicked. It passes the
 * adapter's sender, receiver and room ids along with the image's server message id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatPhotoListAdapter;
import com.linecorp.lineec.android.app.activity.chat.image.ChatPhotoDetailActivity;
import com.linecorp.lineec.android.data.model.media.ChatImageItem;

public final class ChatPhotoClickListener implements View.OnClickListener {
   final ChatImageItem item;
   final ChatPhotoListAdapter adapter;

   public ChatPhotoClickListener(ChatPhotoListAdapter adapter, ChatImageItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   public final void onClick(View view) {
      // A click on a view with no tag does nothing. The tag is only tested for null and its value
      // is never read.
      if(view.getTag() != null) {
         Intent intent = ChatPhotoDetailActivity.createIntent(this.adapter.activity, this.adapter.fromId, this.adapter.toId, this.adapter.roomId, this.item.serverMsgId, true);
         this.adapter.activity.startActivity(intent);
      }

   }
}
