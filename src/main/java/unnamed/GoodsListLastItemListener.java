/*
 * Drives paging of the goods list. When the last row becomes visible, the loading footer is hidden
 * if no more data exists; otherwise the footer is shown and the fragment is asked for the previous
 * page.
 */
package unnamed;

import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.app.fragment.goods.GoodsListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class GoodsListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final GoodsListFragment fragment;

    public GoodsListLastItemListener(GoodsListFragment goodsListFragment) {
        this.fragment = goodsListFragment;
    }

    @Override
    public final void onLastItemVisible() {
        // When listView is null, the callback does nothing.
        if (this.fragment.listView != null) {
            if (!this.fragment.listView.isMoreDataExist()) {
                this.fragment.listView.hideFooterView();
            } else {
                this.fragment.listView.showFooterView();
                this.fragment.requestPrevious();
            }
        }
    }
}
