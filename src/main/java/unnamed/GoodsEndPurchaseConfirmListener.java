/*
 * Dialog confirm handler that calls GoodsEndFragment.deleteGoods with the current model's shop id
 * and goods id.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;

public final class GoodsEndPurchaseConfirmListener implements DialogInterface.OnClickListener
{
    final GoodsEndFragment fragment;

    public GoodsEndPurchaseConfirmListener(GoodsEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Both ids are read from the model at click time, so the model and its shop must not be
        // null.
        GoodsEndFragment.deleteGoods(this.fragment, GoodsEndFragment.getModel(this.fragment).shop.id, GoodsEndFragment.getModel(this.fragment).id);
    }
}
