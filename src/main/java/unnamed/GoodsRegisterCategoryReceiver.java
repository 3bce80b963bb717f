/*
 * Broadcast receiver that reloads the category groups of GoodsRegisterCategoryListFragment
 * whenever it receives a broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.app.fragment.goods.GoodsRegisterCategoryListFragment;

public final class GoodsRegisterCategoryReceiver extends BroadcastReceiver {
    final GoodsRegisterCategoryListFragment fragment;

    public GoodsRegisterCategoryReceiver(GoodsRegisterCategoryListFragment goodsRegisterCategoryListFragment) {
        this.fragment = goodsRegisterCategoryListFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not read; whichever broadcast reaches the receiver triggers the same
        // refresh.
        GoodsRegisterCategoryListFragment.refreshCategoryGroups(this.fragment);
    }
}
