/*
 * Runs when a pick on a goods item in the history goods list completes: it redraws the list and
 * writes the goods model back into HistoryInfoHolder.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.user.HistoryGoodsListFragment;
import com.linecorp.lineec.android.data.model.goods.GoodsModel;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

public final class HistoryGoodsPickListener implements OnPickCompleteListener {
    final HistoryGoodsListFragment fragment;
    final GoodsModel goodsModel;

    public HistoryGoodsPickListener(HistoryGoodsListFragment fragment, GoodsModel goodsModel) {
        this.fragment = fragment;
        this.goodsModel = goodsModel;
    }

    @Override
    public final void onPickComplete(boolean isPick, int pickCount) {
        // When getListAdapter returns null, neither the list refresh nor the HistoryInfoHolder
        // update happens, whatever the pick result.
        if (HistoryGoodsListFragment.getListAdapter(this.fragment) != null) {
            HistoryGoodsListFragment.getGoodsListAdapter(this.fragment).notifyDataSetChanged();
            HistoryInfoHolder.replaceGoods(this.goodsModel);
        }
    }
}
