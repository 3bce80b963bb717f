/*
 * Handles the reply to an unblock-user request. It removes the item from the activity's list,
 * refreshes the adapter and layout, and queues UserUnblockTask to clear the local blocked flag.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.block.BlockedUsersActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class UserUnblockCallback extends SimpleOnApiResultListener {
    final BlockedUsersActivity usersActivity;
    final long itemId;

    public UserUnblockCallback(BlockedUsersActivity context, Activity hostActivity, LoadingVisualizer lvis, long itemId) {
        super(hostActivity, lvis);
        this.usersActivity = context;
        this.itemId = itemId;        
    }

    @Override
    public void onSuccess(Object obj) {
        // Unlike the shop version, the response is not inspected, so any onSuccess call removes
        // the item and updates the database.
        BlockedUsersActivity.getUserList(usersActivity).removeItem(itemId);
        usersActivity.adapter.notifyDataSetChanged();
        usersActivity.initLayout();
        
        ExecutorPool.DISK.execute(new UserUnblockTask(this));
    }
}
