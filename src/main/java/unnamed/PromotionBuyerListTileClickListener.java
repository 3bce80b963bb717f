/*
 * Handles a tap on a promotion tile. It marks the promotion read, logs the click, builds a full
 * PromotionModel from the tapped summary and opens the promotion end screen for it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.adapter.promotion.PromotionBuyerListAdapter$OnTileItemClickListener;
import com.linecorp.lineec.android.app.activity.promotion.PromotionEndFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.data.model.promotion.PromotionModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PromotionBuyerListTileClickListener implements PromotionBuyerListAdapter$OnTileItemClickListener {
    final PromotionBuyerListFragment fragment;

    public PromotionBuyerListTileClickListener(PromotionBuyerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTileItemClick(View view, PromotionSimpleModel promotionSimpleModel) {
        // Only unread tiles trigger markPromotionsRead, which receives the tile's id in both
        // argument positions.
        if (promotionSimpleModel.unread) {
            PromotionBuyerListFragment.markPromotionsRead(this.fragment, promotionSimpleModel.id, promotionSimpleModel.id);
        }
        ClickLogger.click("notification", "promotiontab", "apromotion", false);
        PromotionModel promotionModel = new PromotionModel();
        // Copies the simple model's fields into a new PromotionModel, the type the intent factory
        // takes.
        promotionSimpleModel.shallowCopyTo(promotionModel);
        // markItemRead runs on every tap, read or unread, and gets the tapped view along with the
        // model.
        PromotionBuyerListFragment.markItemRead(this.fragment, view, promotionSimpleModel);
        Intent intent = PromotionEndFragmentActivity.createIntentForPromotionEndActivity(this.fragment.getActivity(), promotionModel);
        // Starting for a result means the fragment's onActivityResult receives request code 8004
        // when the end screen returns.
        this.fragment.startActivityForResult(intent, 8004);
    }
}
