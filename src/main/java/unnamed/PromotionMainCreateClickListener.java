/*
 * Starts promotion registration from the bottom create button, but only when the shop's sales
 * status is NORNAL. Any other status makes the click do nothing, not even log.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.promotion.PromotionRegisterFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment$ShopSalseStatus;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionMainCreateClickListener implements View.OnClickListener {

    final PromotionMainFragment fragment;

    public PromotionMainCreateClickListener(PromotionMainFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onClick(View v) {
        if (PromotionMainFragment.getSalesStatus(fragment) == PromotionMainFragment$ShopSalseStatus.NORNAL) {
            ClickLogger.click("menu", "promotion", "createpromotionbtnatthebottom", true);
            Intent intent = PromotionRegisterFragmentActivity.createIntentFromItemPromotion(fragment.getActivity());
            // Request code 8011 marks this launch, so the fragment can recognise the registration
            // result when it comes back.
            fragment.startActivityForResult(intent, 8011);
        }
    }

}
