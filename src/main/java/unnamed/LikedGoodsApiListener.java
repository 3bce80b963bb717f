/*
 * Handles the liked-goods list API call for LikedGoodsListFragment. The picked items of a
 * successful response go to the fragment together with the request type. Network and unknown
 * errors reach the base handling only when the fragment's check declines them. onFinally ends the
 * fragment's loading state after base cleanup.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.user.LikedGoodsListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.user.UserPickedGoodsListModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;

public final class LikedGoodsApiListener extends SimpleOnApiResultListener {
    final LikedGoodsListFragment fragment;
    final ListReqType reqType;

    public LikedGoodsApiListener(LikedGoodsListFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, ListReqType type) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
        this.reqType = type;
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast throws ClassCastException for any other response type, and a null response or
        // result throws on field access.
        LikedGoodsListFragment.applyResult(this.fragment, ((UserPickedGoodsListModelResponse) data).result.pickedItems, this.reqType);
    }

    @Override
    protected final void onNetworkError(Exception e) {
        // When the fragment's check returns true, the base class's network error handling is
        // skipped entirely.
        if (!LikedGoodsListFragment.isErrorViewShown(this.fragment, e)) {
            super.onNetworkError(e);
        }
    }

    @Override
    protected final void onUnknownError(Exception e) {
        if (!LikedGoodsListFragment.shouldShowErrorView(this.fragment, e)) {
            super.onUnknownError(e);
        }
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        LikedGoodsListFragment.finishLoading(this.fragment);
    }
}
