/*
 * When the secondary list scrolls to its last item, shows that list's loading footer if the list
 * reports more data.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.goods.GoodsSelectListActivity;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class GoodsSelectFooterListener implements LecObservableListViewEx.OnLastItemVisibleListener {

    final GoodsSelectListActivity activity;

    public GoodsSelectFooterListener(GoodsSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        // A null list, or one with no more data, does nothing; unlike the primary-list listener,
        // no further load is started here.
        if(GoodsSelectListActivity.getSecondaryListView(activity) != null && GoodsSelectListActivity.getSecondaryListView(activity).isMoreDataExist())
            GoodsSelectListActivity.getSecondaryListView(activity).showFooterView();
    }
}
