/*
 * Shows or hides a load-failure view next to a chat photo when the photo's bitmap loading ends.
 * Cancel and failure show it, completion hides it, and the prepare stage leaves it alone. A view
 * shown by an earlier failure therefore stays shown while a new load is under way.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatPhotoListAdapter;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ChatPhotoLoadingListener implements BitmapStatusListener {
   View statusView;
   final ChatPhotoListAdapter adapter;

   public ChatPhotoLoadingListener(ChatPhotoListAdapter adapter, DImageView imageView) {
      this.adapter = adapter;
      // The status view is looked up once, in the image view's parent, so the image view must
      // already have a parent when this listener is built. If the parent holds no view with that
      // id, the field is null and every callback does nothing.
      this.statusView = ((View)imageView.getParent()).findViewById(R.id.load_fail);
   }

   // Hides the sibling status view once the image is loaded, shows it otherwise.
   private void updateStatusView(boolean loaded) {
      if(this.statusView != null) {
         // A hidden status view takes no layout space.
         if(!loaded) {
            this.statusView.setVisibility(View.VISIBLE);
         } else {
            this.statusView.setVisibility(View.GONE);
         }
      }

   }

   public final void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
      this.updateStatusView(false);
   }

   public final void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean immediate) {
      this.updateStatusView(true);
   }

   public final void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception e) {
      this.updateStatusView(false);
   }

   public final void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
   }
}
