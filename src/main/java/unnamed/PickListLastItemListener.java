/*
 * Loads more picks when the last row of the pick list becomes visible, using the pickId of the
 * last loaded pick as the cursor for a PREVIOUS request.
 */
package unnamed;

import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.app.fragment.goods.PickListFragment;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class PickListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener {
    final PickListFragment fragment;

    public PickListLastItemListener(PickListFragment pickListFragment) {
        this.fragment = pickListFragment;
    }

    @Override
    public final void onLastItemVisible() {
        // Nothing is requested when the list view is missing or reports that no more data exists.
        if (PickListFragment.getListView(this.fragment) != null && PickListFragment.getListView(this.fragment).isMoreDataExist()) {
            PickListFragment.getListView(this.fragment).showFooterView();
            // For example, with loaded picks whose pickIds are 30, 20 and 10, the value 10 is
            // passed to loadPicks; the items are read from the fragment's current PickListModel.
            long pickId = PickListFragment.getPickListModel(this.fragment).pickUsers.items.get(PickListFragment.getPickListModel(this.fragment).pickUsers.items.size() - 1).pickId;
            PickListFragment.loadPicks(this.fragment, pickId, ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }
}
