/*
 * Asks GoodsListFragment for the latest goods through requestLatest whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;

public final class GoodsListRefreshClickListener implements View.OnClickListener {
    final GoodsListFragment fragment;

    public GoodsListRefreshClickListener(GoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requestLatest();
    }
}
