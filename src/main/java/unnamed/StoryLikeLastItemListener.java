/*
 * When the like list reaches its last item and more data exists, shows the loading footer and
 * requests the next page with ListReqType.PREVIOUS.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.StoryLikeListFragment;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class StoryLikeLastItemListener implements OnLastItemVisibleListener {
    final StoryLikeListFragment fragment;

    public StoryLikeLastItemListener(StoryLikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        if (StoryLikeListFragment.getLikeListView(this.fragment) != null && StoryLikeListFragment.getLikeListView(this.fragment).isMoreDataExist()) {
            StoryLikeListFragment.getLikeListView(this.fragment).showFooterView();
            // The cursor is the created value of the last loaded like, so the items list must be
            // non-empty. StoryLikeListApiListener hides the footer again when the request ends.
            StoryLikeListFragment.loadLikes(this.fragment, StoryLikeListFragment.getLikeListModel(this.fragment).likes.items.get(StoryLikeListFragment.getLikeListModel(this.fragment).likes.items.size() - 1).created, ListReqType.PREVIOUS);
        }
    }
}
