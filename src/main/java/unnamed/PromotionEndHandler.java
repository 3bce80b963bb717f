/*
 * Message loop for the promotion end fragment. Message 2, sent by the retry dialog and by the
 * boolean result listener, calls the fragment's deletePromotion. Any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;

public final class PromotionEndHandler extends Handler {

    final PromotionEndFragment fragment;

    public PromotionEndHandler(PromotionEndFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                PromotionEndFragment.deletePromotion(fragment);
                break;
            }
        }
    }

}
