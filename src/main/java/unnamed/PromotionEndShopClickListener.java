/*
 * Navigates to the shop from the promotion end screen, taking one of two routes chosen by the
 * promotion type.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.data.model.promotion.PromotionType;

public final class PromotionEndShopClickListener implements View.OnClickListener {

    final PromotionEndFragment fragment;

    public PromotionEndShopClickListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // LINESHOP promotions open their shopUrl through a scheme intent, which is skipped when
        // createSchemeIntent returns null. Preview mode is not checked on this branch.
        if (PromotionEndFragment.getPromotion(fragment).getPromotionType() == PromotionType.LINESHOP) {
            Intent intent = SplashActivity.createSchemeIntent(fragment.getActivity(), PromotionEndFragment.getPromotion(fragment).shopUrl);
            if (intent != null) {
                fragment.startActivity(intent);
            }
        } else {
            // Other promotion types need a non-preview fragment, a loaded promotion and a shop
            // before the shop is launched through the seller check. If any of these is missing,
            // the click does nothing.
            if (!PromotionEndFragment.isPreview(fragment) && PromotionEndFragment.getPromotion(fragment) != null && PromotionEndFragment.getPromotion(fragment).shop != null) {
                SplashActivity.launchShopWithCheckSeller(fragment.getActivity(), PromotionEndFragment.getPromotion(fragment).shop);
            }
        }
    }

}
