/*
 * Click listener that reloads the promotion list by fetching from "0" in the NEXT direction with
 * type LATEST, the same call PromotionReadAllListener makes in its onFinally.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.helper.ListMergeStrategy;

public final class PromotionReloadClickListener implements View.OnClickListener {
    final PromotionBuyerListFragment fragment;

    public PromotionReloadClickListener(PromotionBuyerListFragment promotionBuyerListFragment) {
        this.fragment = promotionBuyerListFragment;
    }

    @Override
    public final void onClick(View view) {
        PromotionBuyerListFragment.fetchPromotionsFor(this.fragment, "0", DirectionType.NEXT, ListMergeStrategy.ListReqType.LATEST);
    }
}
