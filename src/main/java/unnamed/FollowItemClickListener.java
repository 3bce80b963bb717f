/*
 * Forwards a click to the adapter's follow-item listener, passing the UserExtModel bound at
 * construction; when the adapter has no listener set, the click does nothing.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.FollowerListAdapter;
import com.linecorp.lineec.android.data.model.shop.UserExtModel;

public final class FollowItemClickListener implements View.OnClickListener {
    final FollowerListAdapter adapter;
    final UserExtModel model;

    public
    FollowItemClickListener(FollowerListAdapter adapter, UserExtModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        if (FollowerListAdapter.getOnFollowItemClickListener(this.adapter) != null) {
            FollowerListAdapter.getOnFollowItemClickListener(this.adapter).onClickFollowItem(this.model);
        }
    }
}
