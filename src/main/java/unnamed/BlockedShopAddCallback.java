/*
 * Handles a successful block-shop request. The returned shop is added to the activity's list, the
 * adapter, input field and layout are refreshed, and a disk task marks the shop as blocked in the
 * local chat database.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.block.BlockedShopsActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.model.block.BlockedShopModel;
import com.linecorp.lineec.android.data.model.block.BlockedShopModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BlockedShopAddCallback extends SimpleOnApiResultListener {
    final BlockedShopsActivity shopsActivity;

    public BlockedShopAddCallback(BlockedShopsActivity context, Activity hostActivity, LoadingVisualizer lvis) {
        super(hostActivity, lvis);
        this.shopsActivity = context;
    }

    @Override
    public void onSuccess(Object response) {
        final BlockedShopModel shop = ((BlockedShopModelResponse) response).result;
        // The list is changed before notifyDataSetChanged and initLayout run, so the redraw and
        // the layout both see the new shop.
        BlockedShopsActivity.getShopList(shopsActivity).addItem(shop);
        shopsActivity.adapter.notifyDataSetChanged();
        shopsActivity.editText.setText("");
        shopsActivity.initLayout();
        
        // The database write runs on the DISK executor rather than in this callback, and it uses
        // the shop model taken from the response.
        ExecutorPool.DISK.execute(new ShopBlockTask(this, shop));
    }
}
