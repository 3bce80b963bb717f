/*
 * Asks the activity for the next page when the blocked list shows its last item, but only while
 * the list view says more data exists. The list callbacks set that flag from each response's
 * hasMore.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class BlockedListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final BaseBlockedActivity activity;
    
    public BlockedListLastItemListener(BaseBlockedActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLastItemVisible() {
        if (activity.listView.isMoreDataExist()) {
            activity.onFooterLoading();
        }
    }
}
