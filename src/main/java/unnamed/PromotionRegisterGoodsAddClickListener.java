/*
 * Opens the goods picker for the promotion being written and tells it how many goods still fit
 * under a limit of 10. Example: with 3 goods already chosen the picker receives 10 - 3 = 7, and
 * with no list yet it receives the full 10.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.app.fragment.promotion.PromotionRegisterFragment;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;

public final class PromotionRegisterGoodsAddClickListener implements View.OnClickListener {
    final PromotionRegisterFragment fragment;

    public PromotionRegisterGoodsAddClickListener(PromotionRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int max = 10;

        int count ;
        // A null goods list is treated as empty.
        if(PromotionRegisterFragment.getGoodsList(fragment) != null) {
            count = max - PromotionRegisterFragment.getGoodsList(fragment).size();
        } else {
            count = max;
        }

        Intent intent = GoodsSelectListActivity.createIntent(fragment.getActivity(), PromotionRegisterFragment.getUploadControllerModel(fragment).shopId, count, StaticInfoHolder$Mode.SELLER);

        // The picker's result returns to the fragment's onActivityResult under request code 8019.
        fragment.startActivityForResult(intent, 8019);
    }
}
