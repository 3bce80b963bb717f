/*
 * Applies one page of the blocked-shop list to the activity. onSuccess replaces or extends the
 * stored items depending on the loading type, stores hasMore and passes it to the list view, whose
 * last-item listener then asks for the next page. Errors go to the activity's error view, or else
 * to a dialog, and onFinally hides the paging footer after footer loads.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.block.BaseBlockedActivity.LoadingType;
import com.linecorp.lineec.android.app.activity.block.BlockedShopsActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.block.BlockedShopListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.util.UIUtils;

public final class BlockedShopsListCallback extends SimpleOnApiResultListener {
    final BlockedShopsActivity shopsActivity;
    final LoadingType loadingType;

    public BlockedShopsListCallback(BlockedShopsActivity shopsActivity, Activity hostActivity, LoadingVisualizer lvis, LoadingType loadingType) {
        super(hostActivity, lvis);
        this.shopsActivity = shopsActivity;
        this.loadingType = loadingType;
    }

    @Override
    public void onSuccess(Object response) {
        BlockedShopListModelResponse res = (BlockedShopListModelResponse) response;
        if (res != null) {
            // Only FOOTER loads append. For example, a first page of 20 with hasMore true followed
            // by a footer page of 20 gives 40 items, while any other loading type would leave only
            // the new 20.
            if (loadingType != LoadingType.FOOTER) {
                BlockedShopsActivity.getShopList(shopsActivity).items.clear();
            }

            BlockedShopsActivity.getShopList(shopsActivity).items.addAll(res.result.items);
            BlockedShopsActivity.getShopList(shopsActivity).hasMore = res.result.hasMore;
            // The list view's flag is taken from the stored hasMore, so the last-item listener
            // stops paging once the server reports no more items.
            shopsActivity.listView.setIsMoreDataExist(BlockedShopsActivity.getShopList(shopsActivity).hasMore);
            shopsActivity.adapter.notifyDataSetChanged();
            shopsActivity.initLayout();
        }
    }

    @Override
    public void onFail(Exception e) {
        // When checkShowingErrorView returns false, a dialog with the exception's message is shown
        // instead.
        if (!shopsActivity.checkShowingErrorView(e)) {
            UIUtils.showErrorDialog(shopsActivity, ExceptionHelper.getMessage(e), null, false);
        }
    }

    @Override
    public void onFinally() {
        super.onFinally();
        // Only footer loads show the footer view, so only they need to hide it here, after the
        // base class's own onFinally.
        if (loadingType == LoadingType.FOOTER) {
            shopsActivity.listView.hideFooterView();
        }
    }
}
