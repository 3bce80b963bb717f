/*
 * Logs each stage of building a bitmap drawable for a payment-confirm chat holder. Every callback
 * writes one info line through a logger that a static accessor fetches from the holder. No
 * callback changes a view or any state, so the order in which the drawable factory fires them has
 * no effect here.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.chat.ChatHistorySendPaymentConfirmHolder;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public final class ChatPaymentConfirmImageListener implements BitmapStatusListener {
   final ChatHistorySendPaymentConfirmHolder holder;

   public ChatPaymentConfirmImageListener(ChatHistorySendPaymentConfirmHolder holder) {
      this.holder = holder;
   }

   public final void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
      ChatHistorySendPaymentConfirmHolder.getLogger(this.holder).i("{0}", "onCancelCreate");
   }

   /**
    * Of all the callback arguments, only the immediate flag and, in the failure callback, the
    * exception text reach the log.
    */
   public final void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable drawable, boolean immediate) {
      ChatHistorySendPaymentConfirmHolder.getLoggable(this.holder).i("onCompleteCreate(): {0}", immediate);
   }

   public final void onFailCreate(DrawableFactory factory, BitmapHolderDrawable drawable, Exception e) {
      ChatHistorySendPaymentConfirmHolder.getLog(this.holder).i("onFailCreate: {0}", e.toString());
   }

   public final void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable drawable) {
      ChatHistorySendPaymentConfirmHolder.getHolderLogger(this.holder).i("{0}", "onPrepareCreate");
   }
}
