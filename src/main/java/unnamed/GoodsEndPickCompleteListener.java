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
        // Nothing to update until the goods have loaded; a pick result that arrives earlier is
        // ignored.
        if (GoodsEndFragment.getGoods(this.fragment) != null) {
            // Picking puts the current user at the head of the pick users; unpicking removes that
            // user wherever it sits.
            if (picked) {
                GoodsEndFragment.getGoods(this.fragment).pickUsers.add(0, StaticInfoHolder.getMyInfo());
            } else {
                GoodsEndFragment.getGoods(this.fragment).pickUsers.remove(StaticInfoHolder.getMyInfo());
            }
            GoodsEndFragment.updatePickView(this.fragment);
            // History keeps one entry per goods: replace it if it was already added, otherwise add
            // it now.
            if (GoodsEndFragment.isAddedToHistory(this.fragment)) {
                HistoryInfoHolder.replaceGoods(GoodsEndFragment.getGoods(this.fragment));
            } else {
                HistoryInfoHolder.addGoods(GoodsEndFragment.getGoods(this.fragment));
            }
        }
    }
}
