/*
 * Opens the user screen for a tapped row of a shop's follower list, using the fragment it was
 * built with to create and start the intent.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.FollowerListAdapter;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.app.fragment.shop.ShopFollowerListFragment;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;

public final class ShopFollowerFollowItemClickListener implements FollowerListAdapter.OnFollowItemClickListener
{
    final ShopFollowerListFragment fragment;

    public ShopFollowerFollowItemClickListener(final ShopFollowerListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClickFollowItem(final UserExtModel model)
    {
        // Only the row model's user is handed to the user screen, with the fragment's current
        // activity as the context.
        this.fragment.startActivity(UserActivityFragmentActivity.createIntent(this.fragment.getActivity(), model.user));
    }
}
