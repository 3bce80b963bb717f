/*
 * When the promotion list's last item comes into view and the list reports more data, shows the
 * footer and asks the fragment for the next page.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class PromotionListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final PromotionBuyerListFragment fragment;

    public PromotionListLastItemListener(PromotionBuyerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        // A null list view, or a last response whose hasMore was false, stops paging.
        // PromotionListApiListener's onFinally hides the footer again.
        if (PromotionBuyerListFragment.getListView(this.fragment) != null && PromotionBuyerListFragment.getListView(this.fragment).isMoreDataExist()) {
            PromotionBuyerListFragment.getListView(this.fragment).showFooterView();
            PromotionBuyerListFragment.loadNextPage(this.fragment);
        }
    }
}
