/*
 * Reacts to a successful boolean-model response from the review list by asking the fragment's shop
 * info controller to reload. The boolean value inside the response is never read; only whether a
 * response arrived matters.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

/**
 * Refreshes the shop info after a successful boolean request.
 */
public final class ShopReviewBooleanResultListener extends SimpleOnApiResultListener {
    final ShopReviewListFragment fragment;

    public ShopReviewBooleanResultListener(ShopReviewListFragment shopReviewListFragment, Activity activity,
            LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        fragment = shopReviewListFragment;
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast only serves the null check, so a non-null response triggers the refresh
        // whatever boolean it carries.
        if ((BooleanModelResponse) response != null) {
            ShopReviewListFragment.shopInfoControllerOf(fragment).refreshShopInfo();
        }
    }
}
