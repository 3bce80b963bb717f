/*
 * Restarts loading of the goods end screen through GoodsEndFragment.reload whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;

public final class GoodsEndReloadClickListener implements View.OnClickListener {
    final GoodsEndFragment fragment;

    public GoodsEndReloadClickListener(GoodsEndFragment goodsEndFragment) {
        this.fragment = goodsEndFragment;
    }

    @Override
    public final void onClick(View view) {
        GoodsEndFragment.reload(this.fragment);
    }
}
