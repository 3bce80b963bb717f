/*
 * Completion callback for a pick toggled by double-tapping a goods tile. It redraws the fragment's
 * goods list, reaching the fragment through the outer tile listener.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

final class PromotionEndDoubleClickPickListener implements OnPickCompleteListener {

    final PromotionEndGoodsTileClickListener owner;

    PromotionEndDoubleClickPickListener(PromotionEndGoodsTileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onPickComplete(boolean isPick, int errorRes) {
        // isPick and errorRes are ignored, so the list is redrawn after a failed request too.
        PromotionEndFragment.getGoodsListController(owner.fragment).updateView();
    }

}
