/*
 * Applies one page of the blocked-user list to the activity, in the same way as the shop list. A
 * FOOTER load appends to the stored items and any other type replaces them. hasMore is stored and
 * passed to the list view to gate further paging, and errors go to the error view or a dialog.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity.LoadingType;
import com.linecorp.lineec.android.app.activity.block.BlockedUsersActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.block.BlockedUserListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.util.UIUtils;

public final class BlockedUsersListCallback extends SimpleOnApiResultListener {
    final BlockedUsersActivity usersActivity;
    final LoadingType loadingType;

    public BlockedUsersListCallback(BlockedUsersActivity usersActivity, Activity hostActivity, LoadingVisualizer lvis, LoadingType loadingType) {
        super(hostActivity, lvis);
        this.usersActivity = usersActivity;
        this.loadingType = loadingType;
    }

    @Override
    public void onSuccess(Object response) {
        BlockedUserListModelResponse res = (BlockedUserListModelResponse) response;
        if (res != null) {
            // For example, with 30 users already stored, an ENTIRE load returning 10 leaves 10
            // users, while a FOOTER load returning 10 leaves 40.
            if (loadingType != LoadingType.FOOTER) {
                BlockedUsersActivity.getUserList(usersActivity).items.clear();
            }

            BlockedUsersActivity.getUserList(usersActivity).items.addAll(res.result.items);
            BlockedUsersActivity.getUserList(usersActivity).hasMore = res.result.hasMore;
            // Setting this flag to false stops BlockedListLastItemListener from asking for more
            // pages when the end of the list is reached.
            usersActivity.listView.setIsMoreDataExist(BlockedUsersActivity.getUserList(usersActivity).hasMore);
            usersActivity.adapter.notifyDataSetChanged();
            usersActivity.initLayout();
        }
    }

    @Override
    public void onFail(Exception e) {
        // A false result from checkShowingErrorView means the activity showed no error view, so a
        // non-cancelable dialog with the exception's message is shown instead.
        if (!usersActivity.checkShowingErrorView(e)) {
            UIUtils.showErrorDialog(usersActivity, ExceptionHelper.getMessage(e), null, false);
        }
    }

    @Override
    public void onFinally() {
        super.onFinally();
        // The footer view is hidden only for FOOTER loads, after the base class's onFinally has
        // run.
        if (loadingType == LoadingType.FOOTER) {
            usersActivity.listView.hideFooterView();
        }
    }
}
