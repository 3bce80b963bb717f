/*
 * Handles taps on goods tiles in the promotion end screen. A single tap logs the click (buyer mode
 * only) and opens the goods detail activity. A double tap or a like tap asks the fragment's pick
 * helper to flip the item's picked flag, each passing its own completion listener, and both of
 * those refresh the goods list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionEndFragment;
import com.linecorp.lineec.android.controller.promotion.PromotionEndGoodsListController.OnTileItemClickListener;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionEndGoodsTileClickListener implements OnTileItemClickListener {

    /**
     * Shared with the two pick completion listeners, which reach the goods list controller through
     * it.
     */
    final PromotionEndFragment fragment;

    public PromotionEndGoodsTileClickListener(PromotionEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTileItemClick(View v, GoodsModel item) {
        if (PromotionEndFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER) {
            ClickLogger.click("promotionend", "common", "anitem", false);
        }
        Intent intent = GoodsEndFragmentActivity
                .createIntent(fragment.getActivity(), item);
        fragment.startActivity(intent);
    }

    @Override
    public final void onTileItemDoubleClick(View v, GoodsModel item) {
        // Passing !item.picked requests the opposite state: a picked item gets unpicked and an
        // unpicked one gets picked.
        PromotionEndFragment.getPickRequestHelper(fragment).requestPick(item, !item.picked,
                new PromotionEndDoubleClickPickListener(this));
    }

    @Override
    public final void onTileLikeClick(View v, GoodsModel item) {
        // Sends the same request as the double tap. Only the completion listener class differs,
        // and both refresh the list the same way.
        PromotionEndFragment.getPickRequestHelper(fragment).requestPick(item, !item.picked,
                new PromotionEndLikePickListener(this));
    }

}
