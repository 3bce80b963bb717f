/*
 * Handles a successful block-user request. The returned user is added to the activity's list, then
 * the adapter is refreshed, the input is cleared and the layout is rebuilt. Finally, UserBlockTask
 * is queued on the DISK executor to set the local blocked flag.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.block.BlockedUsersActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.block.BlockedUserModel;
import com.linecorp.lineec.android.data.model.block.BlockedUserModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class UserBlockCallback extends SimpleOnApiResultListener {
    final BlockedUsersActivity usersActivity;

    public UserBlockCallback(BlockedUsersActivity context, Activity hostActivity, LoadingVisualizer lvis) {
        super(hostActivity, lvis);
        this.usersActivity = context;
    }

    @Override
    public void onSuccess(Object result) {
        final BlockedUserModel user = ((BlockedUserModelResponse) result).result;
        // The list is updated before notifyDataSetChanged and initLayout, so both reflect the
        // added user.
        BlockedUsersActivity.getUserList(usersActivity).addItem(user);
        usersActivity.adapter.notifyDataSetChanged();
        usersActivity.editText.setText("");
        usersActivity.initLayout();

        ExecutorPool.DISK.execute(new UserBlockTask(this, user));
    }
}
