/*
 * Applies a page of review-list results to the fragment. It stores the returned shop and updates
 * the rating bar, rating text and review count label. It then merges the new reviews into the
 * fragment's list by request type, refreshes the adapter, and sets the status text from
 * reviewedByUser. onFinally stops the swipe-refresh spinner if the fragment is still attached.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.shop.ShopReviewListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModel;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy;

/**
 * ShopReviewListModelResponse.
 */
public final class ShopReviewListResultListener extends SimpleOnApiResultListener {
    final ShopReviewListFragment fragment;
    /**
     * Request type chosen by the caller; the merge uses it to decide how this page joins the
     * existing list.
     */
    final ListMergeStrategy.ListReqType type;

    public ShopReviewListResultListener(ShopReviewListFragment shopReviewListFragment, Activity activity,
            LoadingVisualizer loadingVisualizer, ListMergeStrategy.ListReqType reqType) {
        super(activity, loadingVisualizer);
        fragment = shopReviewListFragment;
        type = reqType;
    }

    @Override
    public final void onSuccess(Object response) {
        ShopReviewListModelResponse shopReviewListModelResponse =
                (ShopReviewListModelResponse) response;
        // A null response skips every update, leaving the previous shop, counts and list on
        // screen.
        if (shopReviewListModelResponse != null) {
            ShopReviewListFragment.getReviewList(fragment).shop =
                    shopReviewListModelResponse.result.shop;
            // Rounds to one decimal. For example, a reviewPoint of 4.26 gives 42.6, Math.round
            // makes 43, and dividing by 10 gives 4.3. That one value feeds both the bar and the
            // text.
            float rating = Math.round(10f *
                    (float) ShopReviewListFragment.getReviewList(fragment).shop.reviewPoint) / 10f;
            ShopReviewListFragment.getRatingBar(fragment).setRating(rating);
            ShopReviewListFragment.getReviewCountText(fragment).setText(
                    String.valueOf(ShopReviewListFragment.getReviewList(fragment).shop.reviewCount)
                            + " " + fragment.getActivity().getResources().getString(R.string.shopreview_reviews));
            ShopReviewListFragment.getRatingText(fragment).setText(String.valueOf(rating));

            ShopReviewListModel result = shopReviewListModelResponse.result;
            fragment.mergeStrategy.merge(result.items, type);
            // The adapter gets fragment.reviewList, not result.items, so it shows whatever the
            // merge left in that list.
            fragment.adapter.setItems(fragment.reviewList);
            fragment.adapter.notifyDataSetChanged();

            ShopReviewListFragment.setStatusText(fragment,
                    shopReviewListModelResponse.result.reviewedByUser);
        }
    }

    @Override
    public final void onFinally() {
        // Touches the swipe layout only while the fragment still has an activity.
        super.onFinally();
        if (fragment.getActivity() != null) {
            ShopReviewListFragment.getSwipeRefresh(fragment).setRefreshing(false);
        }
    }
}
