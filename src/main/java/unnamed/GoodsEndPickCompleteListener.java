/*
 * Updates the goods end screen after the current user picks or unpicks the item. The user is added
 * to or removed from the model's pickUsers, the view is rebound, and the history entry is
 * refreshed the same way GoodsEndLoadListener does after a load.
 */
package unnamed;

import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

public final class GoodsEndPickCompleteListener implements PickRequestHelper.OnPickCompleteListener {
    final GoodsEndFragment fragment;

    public GoodsEndPickCompleteListener(GoodsEndFragment goodsEndFragment) {
        this.fragment = goodsEndFragment;
    }

    @Override
    public final void onPickComplete(boolean picked, int count) {
        // Without a loaded model there is nothing to update, so the result is ignored.
        if (GoodsEndFragment.getModel(this.fragment) != null) {
            if (picked) {
                // Inserting at index 0 puts the current user first among the pick users.
                GoodsEndFragment.getModel(this.fragment).pickUsers.add(0, StaticInfoHolder.getMyInfo());
            } else {
                GoodsEndFragment.getModel(this.fragment).pickUsers.remove(StaticInfoHolder.getMyInfo());
            }
            GoodsEndFragment.rebind(this.fragment);
            // When isHistoryReplace is true, the stored history entry is replaced; otherwise the
            // updated model is added.
            if (GoodsEndFragment.isHistoryReplace(this.fragment)) {
                HistoryInfoHolder.replaceGoods(GoodsEndFragment.getModel(this.fragment));
            } else {
                HistoryInfoHolder.addGoods(GoodsEndFragment.getModel(this.fragment));
            }
        }
    }
}
