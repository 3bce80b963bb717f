/*
 * Opens the photo detail screen for the promotion's media, choosing the sid type from the
 * promotion type. The promotion is read from the fragment on each click, so it reflects the latest
 * load.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.image.LecPhotoDetailEndActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.data.model.promotion.PromotionType;
import com.linecorp.lineec.android.obs.SidType;

public final class PromotionEndMediaClickListener implements View.OnClickListener {

    final PromotionEndFragment fragment;

    public PromotionEndMediaClickListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // LINESHOP promotions pass SidType.HOME and every other type passes SidType.SHOP. Apart
        // from that, both calls pass the same media object and its id.
        if (PromotionEndFragment.getPromotion(fragment).getPromotionType() == PromotionType.LINESHOP) {
            intent = LecPhotoDetailEndActivity.createIntentForPromotion(fragment.getActivity(), SidType.HOME, PromotionEndFragment.getPromotion(fragment).media, PromotionEndFragment.getPromotion(fragment).media.id);
        } else {
            intent = LecPhotoDetailEndActivity.createIntentForPromotion(fragment.getActivity(), SidType.SHOP, PromotionEndFragment.getPromotion(fragment).media, PromotionEndFragment.getPromotion(fragment).media.id);
        }
        fragment.startActivity(intent);
    }

}
