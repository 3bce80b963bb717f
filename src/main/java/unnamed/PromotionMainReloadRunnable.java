/*
 * Runs on the UI thread once the load runnable's permission wait ends, and either shows a notice
 * or requests the newest promotions.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment$ShopSalseStatus;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

final class PromotionMainReloadRunnable implements Runnable {

    final PromotionMainLoadRunnable owner;

    PromotionMainReloadRunnable(PromotionMainLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A shop in STOP_ONE_WEEK status gets a notice built from the create-only string, and no
        // list request is sent.
        if (PromotionMainFragment.getSalesStatus(owner.owner.fragment) == PromotionMainFragment$ShopSalseStatus.STOP_ONE_WEEK) {
            PromotionMainFragment.showNotice(owner.owner.fragment, true, R.string.sh_create_item_only_prevent_cancel_seller);
        } else {
            // Requests promotions from cursor "0" in the NEXT direction, with the request type
            // LATEST.
            PromotionMainFragment.requestPromotions(owner.owner.fragment, "0", DirectionType.NEXT, ListReqType.LATEST);
        }
    }

}
