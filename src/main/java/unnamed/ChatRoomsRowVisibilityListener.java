/*
 * Replaces a chat room row's placeholder with its thumbnail once the thumbnail bitmap is ready.
 * Only the complete callback acts, so after a cancel or failure the placeholder and thumbnail keep
 * whatever visibility they had.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.chat.ChatRoomsRowHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ChatRoomsRowVisibilityListener implements BitmapStatusListener {
   final ChatRoomsRowHolder holder;

   public ChatRoomsRowVisibilityListener(ChatRoomsRowHolder holder) {
      this.holder = holder;
   }

   public final void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
   }

   public final void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean immediate) {
      // GONE frees the placeholder's layout space for the thumbnail.
      ChatRoomsRowHolder.getPlaceholderView(this.holder).setVisibility(View.GONE);
      ChatRoomsRowHolder.getThumbnailView(this.holder).setVisibility(View.VISIBLE);
   }

   public final void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception e) {
   }

   public final void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
   }
}
