/*
 * Handles clicks in the selected-goods list of the promotion form. Tapping an item opens the
 * detail screen for that goods, and tapping remove deletes the goods from the fragment's list and
 * redraws the list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsEndFragmentActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.controller.promotion.PromotionRegisterGoodsListController;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;

public final class PromotionRegisterGoodsItemListener implements PromotionRegisterGoodsListController.OnPromotionSelectedGoodsClickListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterGoodsItemListener(PromotionRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGoodsItemClick(View view, GoodsModel goods) {
        Intent intent = GoodsEndFragmentActivity.createIntent(fragment.getActivity(), goods);
        fragment.startActivity(intent);
    }

    @Override
    public final void onRemoveItemClick(View view, GoodsModel goods) {
        // remove finds the entry through GoodsModel equality and changes the fragment's list in
        // place, so refreshGoodsListFor must follow for the view to match. The removal also raises
        // the remaining count that PromotionRegisterGoodsAddClickListener passes to the picker.
        PromotionRegisterFragment.getGoodsList(fragment).remove(goods);
        PromotionRegisterFragment.refreshGoodsListFor(fragment);
    }
}
