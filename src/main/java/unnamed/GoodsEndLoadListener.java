/*
 * Receives the result of loading one goods item for GoodsEndFragment. On success it stores the
 * model and stops at a not-found view if the shop is blocked or the item was force-deleted.
 * Otherwise it binds the model, scrolls to the target comment, applies the theme color and records
 * the item in history. Network and unknown errors first let the fragment show its own error view
 * and fall back to the base class. onFinally stops the pull-to-refresh spinner after the base
 * class's handling.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.goods.GoodsEndFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModelResponse;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.HistoryInfoHolder;
import com.linecorp.lineec.android.helper.NotFoundViewHelper;

public final class GoodsEndLoadListener extends SimpleOnApiResultListener {
    final GoodsEndFragment fragment;

    public GoodsEndLoadListener(GoodsEndFragment goodsEndFragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = goodsEndFragment;
    }

    @Override
    public final void onSuccess(Object response) {
        GoodsEndModelResponse goodsEndModelResponse = (GoodsEndModelResponse) response;
        // The model is stored before the block checks because those checks and every later step
        // read it back through getModel.
        GoodsEndFragment.setModel(this.fragment, goodsEndModelResponse.result);
        // The shop's status is checked before the item's; when either check returns true, the rest
        // is skipped, so nothing is bound and history is left unchanged.
        if (GoodsEndFragment.showNotFoundIfBlocked(this.fragment, GoodsEndFragment.getModel(this.fragment).shop.status) || GoodsEndFragment.showNotFoundIfForceDeleted(this.fragment, GoodsEndFragment.getModel(this.fragment).status)) {
            return;
        }
        // Clears any error or not-found state left over from an earlier failed load before the
        // model is bound.
        GoodsEndFragment.hideError(this.fragment);
        GoodsEndFragment.setNotFound(this.fragment, false);
        GoodsEndFragment.bindModel(this.fragment, GoodsEndFragment.getModel(this.fragment));
        GoodsEndFragment.scrollToTargetComment(this.fragment);
        GoodsEndFragment.applyThemeColor(this.fragment);
        // When isHistoryReplace is true, the existing history entry is replaced rather than a new
        // one added.
        if (GoodsEndFragment.isHistoryReplace(this.fragment)) {
            HistoryInfoHolder.replaceGoods(GoodsEndFragment.getModel(this.fragment));
        } else {
            HistoryInfoHolder.addGoods(GoodsEndFragment.getModel(this.fragment));
        }
    }

    @Override
    protected final void onServerError(Exception exc, ServerError serverError) {
        // Only GOODS_NOT_FOUND gets the dedicated not-found view with the server's message; every
        // other server error goes to the base handling.
        if (ErrorType.GOODS_NOT_FOUND == ErrorType.get(serverError.errorCode)) {
            NotFoundViewHelper.setNotFoundView(GoodsEndFragment.getNotFoundView(this.fragment), serverError.errorMessage);
            GoodsEndFragment.setNotFound(this.fragment, true);
        } else {
            super.onServerError(exc, serverError);
        }
    }

    @Override
    protected final void onNetworkError(Exception exc) {
        // showErrorIfEmpty returning true means the fragment displayed the error itself, so the
        // base handling is skipped.
        if (GoodsEndFragment.showErrorIfEmpty(this.fragment, exc)) {
            return;
        }
        super.onNetworkError(exc);
    }

    @Override
    protected final void onUnknownError(Exception exc) {
        if (GoodsEndFragment.showErrorIfEmpty(this.fragment, exc)) {
            return;
        }
        super.onUnknownError(exc);
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // The refresh layout is touched only while the fragment is still attached to an activity.
        if (this.fragment.getActivity() != null) {
            GoodsEndFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        }
    }
}
