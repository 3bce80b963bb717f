/*
 * Loads the next, older page of a shop's followers when the list view reports that its last item
 * is visible. It shows the list footer and asks the fragment to load followers starting from the
 * created time of the last follower already loaded.
 */
package unnamed;

import com.linecorp.lineec.android.view.LecObservableListViewEx;
import com.linecorp.lineec.android.helper.ListMergeStrategy;
import com.linecorp.lineec.android.app.fragment.shop.ShopFollowerListFragment;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.view.LecObservableListViewEx.OnLastItemVisibleListener;

public final class ShopFollowerLastItemListener implements LecObservableListViewEx.OnLastItemVisibleListener
{
    final ShopFollowerListFragment fragment;

    public ShopFollowerLastItemListener(final ShopFollowerListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible()
    {
        // Nothing happens unless the list view exists and still reports more data, so reaching the
        // end after the last page does nothing.
        if (ShopFollowerListFragment.getListView(this.fragment) != null && ShopFollowerListFragment.getListView(this.fragment).isMoreDataExist())
        {
            ShopFollowerListFragment.getListView(this.fragment).showFooterView();
            // The created time of the last loaded item is the paging cursor, so this step depends
            // on at least one item already being loaded.
            final long actionTime = ShopFollowerListFragment.getFollowerList(this.fragment).follows.items.get(ShopFollowerListFragment.getFollowerList(this.fragment).follows.items.size() - 1).created;
            // PREVIOUS travels with the request and reaches ShopFollowerListResultListener, which
            // passes it back to the fragment with the response.
            ShopFollowerListFragment.loadFollowers(this.fragment, actionTime, ListMergeStrategy.ListReqType.PREVIOUS);
        }
    }
}
