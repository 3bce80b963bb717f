/*
 * Handles the result of a mark-all-promotions-read request. A response whose result reports no
 * success only logs a warning, and onFinally then reloads the latest promotions.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.helper.ListMergeStrategy.ListReqType;
import com.linecorp.lineec.android.util.LecLog;

public final class PromotionReadAllListener extends SimpleOnApiResultListener {
    final PromotionBuyerListFragment fragment;

    public PromotionReadAllListener(PromotionBuyerListFragment promotionBuyerListFragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = promotionBuyerListFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        BooleanModelResponse booleanModelResponse = (BooleanModelResponse) result;
        // A null response is not treated as a failure and is not logged.
        if (booleanModelResponse != null && !booleanModelResponse.result.success) {
            LecLog.w("GET_USER_PROMOTIONS_READ_ALL API FAIL!!!");
        }
    }

    @Override
    public final void onFinally() {
        super.onFinally();
        // Runs after the base finally step with the same arguments the reload button uses: "0",
        // NEXT and LATEST.
        PromotionBuyerListFragment.fetchPromotionsFor(this.fragment, "0", DirectionType.NEXT, ListReqType.LATEST);
    }
}
