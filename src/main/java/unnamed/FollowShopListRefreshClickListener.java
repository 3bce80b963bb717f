/*
 * Click handler that reloads the followed-shop list of the fragment it was built with, through the
 * fragment's static reloadList.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;

public final class FollowShopListRefreshClickListener implements View.OnClickListener
{
    final FollowShopListFragment fragment;

    public FollowShopListRefreshClickListener(FollowShopListFragment fslf) {
        fragment = fslf;
    }
    @Override
    public final void onClick(final View view) {
        // The clicked view is ignored; any click triggers the same full reload.
        FollowShopListFragment.reloadList(this.fragment);
    }
}
