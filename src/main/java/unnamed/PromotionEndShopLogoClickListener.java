/*
 * Navigates to the shop from its logo in the promotion end screen, taking one of two routes chosen
 * by the promotion type. The non-LINESHOP route also logs buyer clicks.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.data.model.promotion.PromotionType;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionEndShopLogoClickListener implements View.OnClickListener {

    final PromotionEndFragment fragment;

    public PromotionEndShopLogoClickListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // LINESHOP promotions build a scheme intent from shopUrl and start it only when it is
        // non-null. This route sends no log and does not check preview mode.
        if (PromotionEndFragment.getPromotion(fragment).getPromotionType() == PromotionType.LINESHOP) {
            Intent intent = SplashActivity.createSchemeIntent(fragment.getActivity(), PromotionEndFragment.getPromotion(fragment).shopUrl);
            if (intent != null) {
                fragment.startActivity(intent);
            }
        } else {
            // All three guards must pass: not a preview, a promotion is present, and it has a
            // shop. Otherwise the tap neither logs nor navigates.
            if (!PromotionEndFragment.isPreview(fragment) && PromotionEndFragment.getPromotion(fragment) != null && PromotionEndFragment.getPromotion(fragment).shop != null) {
                StaticInfoHolder$Mode mode = PromotionEndFragment.getMode(fragment);
                // The log fires only for buyers and only after the guards pass, so sellers still
                // navigate but send nothing.
                if (mode == StaticInfoHolder$Mode.BUYER) {
                    ClickLogger.click("promotionend", "common", "shoplogo", false);
                }
                SplashActivity.launchShopWithCheckSeller(fragment.getActivity(), PromotionEndFragment.getPromotion(fragment).shop);
            }
        }
    }

}
