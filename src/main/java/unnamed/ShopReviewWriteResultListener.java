/*
 * Handles the response to writing a review. A non-null response hands its returned review to the
 * fragment to show; a null one changes nothing.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.shop.ShopReviewWriteFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

/**
 * Review write.
 */
public final class ShopReviewWriteResultListener extends SimpleOnApiResultListener {
    final ShopReviewWriteFragment fragment;

    /**
     * The activity and loading visualizer go to the base listener; this class keeps only the
     * fragment.
     */
    public ShopReviewWriteResultListener(ShopReviewWriteFragment shopReviewWriteFragment, Activity activity,
            LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        fragment = shopReviewWriteFragment;
    }

    @Override
    public final void onSuccess(Object response) {
        ShopReviewModelResponse shopReviewModelResponse =
                (ShopReviewModelResponse) response;
        if (shopReviewModelResponse != null) {
            // The fragment gets the review from the response's result field, not the response
            // wrapper.
            ShopReviewWriteFragment.showReview(fragment, shopReviewModelResponse.result);
        }
    }
}
