/*
 * Opens the user activity screen for the user behind a tapped entry in the pick list, logging the
 * click first.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.goods.PickListAdapter$OnPickItemClickListener;
import com.linecorp.lineec.android.app.activity.user.UserActivityFragmentActivity;
import com.linecorp.lineec.android.app.fragment.goods.PickListFragment;
import com.linecorp.lineec.android.data.model.goods.PickModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class PickListItemClickListener implements PickListAdapter$OnPickItemClickListener {
    final PickListFragment fragment;

    public PickListItemClickListener(PickListFragment pickListFragment) {
        this.fragment = pickListFragment;
    }

    @Override
    public final void onClickPickItem(PickModel pickModel) {
        // The last log argument is whether the shop shown by the fragment is the current user's
        // own shop, found by its id.
        ClickLogger.click("itemend", "picklist", "userthumbnail", StaticInfoHolder.isMyShop(PickListFragment.getShop(this.fragment).id));
        // The intent is built from the fragment's activity and the pick's user.
        this.fragment.startActivity(UserActivityFragmentActivity.createIntent(this.fragment.getActivity(), pickModel.user));
    }
}
