/*
 * Completion callback for a pick toggled by the like button on a goods tile. It refreshes the
 * fragment's goods list through the outer tile listener.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

final class PromotionEndLikePickListener implements OnPickCompleteListener {

    final PromotionEndGoodsTileClickListener owner;

    PromotionEndLikePickListener(PromotionEndGoodsTileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onPickComplete(boolean isPicked, int errorResId) {
        // isPicked and errorResId are unused, so the list is redrawn after success and failure
        // alike.
        PromotionEndFragment.getGoodsListController(owner.fragment).updateView();
    }

}
