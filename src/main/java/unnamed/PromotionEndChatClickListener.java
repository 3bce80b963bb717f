/*
 * Outside preview, opens the chat history screen for the promotion's shop. The click is logged
 * first, but only when the user is in buyer mode. Seller mode still opens the chat and sends no
 * log.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionEndChatClickListener implements View.OnClickListener {

    final PromotionEndFragment fragment;

    public PromotionEndChatClickListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // In preview mode the button does nothing: no log and no navigation.
        if (!PromotionEndFragment.isPreview(fragment)) {
            StaticInfoHolder$Mode mode = PromotionEndFragment.getMode(fragment);
            if (mode == StaticInfoHolder$Mode.BUYER) {
                ClickLogger.click("promotionend", "common", "chat", false);
            }
            Intent intent = ChatHistoryActivity
                    .createIntentFromShop(fragment.getActivity(), PromotionEndFragment.getPromotion(fragment).shop);
            fragment.startActivity(intent);
        }
    }

}
