/*
 * Message 1000 starts a background thread running PromotionMainLoadRunnable, with this handler as
 * its owner. That runnable waits for the permission check before posting the list reload. Other
 * messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;

public final class PromotionMainHandler extends Handler {

    final PromotionMainFragment fragment;

    public PromotionMainHandler(PromotionMainFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // Each message starts a new thread, so two messages in quick succession run two
                // loads.
                new Thread(new PromotionMainLoadRunnable(this)).start();
                break;
        }
    }

}
