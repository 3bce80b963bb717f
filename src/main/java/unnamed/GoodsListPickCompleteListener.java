/*
 * After a pick request finishes, notifies the goods list adapter so that rows redraw with the
 * current pick state.
 */
package unnamed;

import com.linecorp.lineec.android.helper.PickRequestHelper;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.helper.PickRequestHelper.OnPickCompleteListener;

public final class GoodsListPickCompleteListener implements PickRequestHelper.OnPickCompleteListener {
    final GoodsListFragment fragment;

    public GoodsListPickCompleteListener(GoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public final void onPickComplete(boolean picked, int count) {
        // Nothing is refreshed when the adapter has not been created yet.
        if (this.fragment.listAdapter != null) {
            this.fragment.listAdapter.notifyDataSetChanged();
        }
    }
}
