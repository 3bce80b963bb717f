/*
 * Handles the reply to an unblock-shop request. When the server reports success, the item is
 * removed from the activity's list, the view is refreshed, and a disk task clears the blocked flag
 * in the local chat database.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.block.BlockedShopsActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BlockedShopDeleteCallback extends SimpleOnApiResultListener {
    final BlockedShopsActivity shopsActivity;
    final long itemId;

    public BlockedShopDeleteCallback(BlockedShopsActivity context, Activity hostActivity, LoadingVisualizer lvis, final long itemId) {
        super(hostActivity, lvis);
        this.shopsActivity = context;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(Object response) {
        BooleanModelResponse res = (BooleanModelResponse) response;
        // A null response or a false success flag leaves both the list and the database unchanged.
        if (res != null && res.result.success) {
            BlockedShopsActivity.getShopList(shopsActivity).removeItem(itemId);
            shopsActivity.adapter.notifyDataSetChanged();
            shopsActivity.initLayout();
                    
            // ShopUnblockTask reads itemId from this callback, so the same id drives both the list
            // removal and the database update.
            ExecutorPool.DISK.execute(new ShopUnblockTask(this));
        }
    }
}
