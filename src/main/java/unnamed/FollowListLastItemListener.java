/*
 * Reacts to the follow list scrolling to its last item by showing the footer and requesting the
 * next page. This happens only while the list view exists and reports that more data exists.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.user.UserActivityFollowListFragment;
import com.linecorp.lineec.android.view.LecObservableListViewEx;

public final class FollowListLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener{

    final UserActivityFollowListFragment fragment;

    public FollowListLastItemListener(UserActivityFollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        // Returns early when the fragment has no list view, so no page load starts.
        if (UserActivityFollowListFragment.getListView(fragment) == null) {
            return;
        }

        if (UserActivityFollowListFragment.getListView(fragment).isMoreDataExist()) {
            UserActivityFollowListFragment.getListView(fragment).showFooterView();
            UserActivityFollowListFragment.loadNextPage(fragment);
        }
    }
}
