/*
 * Loads more promotions when the last list item scrolls into view. If the list reports more data,
 * it shows the loading footer and asks the fragment for the next page. The list result listener's
 * onFinally hides the footer again.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class PromotionMainLoadMoreListener implements LecObservableListViewEx.OnLastItemVisibleListener {

    final PromotionMainFragment fragment;

    public PromotionMainLoadMoreListener(PromotionMainFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onLastItemVisible() {
        if (PromotionMainFragment.getListView(fragment) != null && PromotionMainFragment.getListView(fragment).isMoreDataExist()) {
            PromotionMainFragment.getListView(fragment).showFooterView();
            PromotionMainFragment.loadNextPromotions(fragment);
        }
    }

}
