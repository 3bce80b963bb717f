/*
 * Handles the result of marking promotions read. A response that reports failure is logged and
 * handling stops there. Otherwise, when refresh was requested, it resets the fragment's low and
 * high read ids and empties its read items. It then asks the fragment to check the registered
 * user.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.util.LecLog;

public final class PromotionReadListener extends SimpleOnApiResultListener {
    final PromotionBuyerListFragment fragment;
    final boolean refresh;

    public PromotionReadListener(PromotionBuyerListFragment promotionBuyerListFragment, Activity activity, LoadingVisualizer loadingVisualizer, boolean refresh) {
        super(activity, loadingVisualizer);
        this.fragment = promotionBuyerListFragment;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccess(Object result) {
        BooleanModelResponse booleanModelResponse = (BooleanModelResponse) result;
        LecLog.d("+++ promotionBuyerFragment lifecycle :  callApiForReadPromotions()");
        // A null response passes this test and is handled as a success.
        if (booleanModelResponse != null && !booleanModelResponse.result.success) {
            LecLog.w("GET_USER_PROMOTIONS_READ API FAIL!!!");
            return;
        }
        // The read ids and read items are reset only when the listener was built with refresh
        // true.
        if (this.refresh) {
            PromotionBuyerListFragment.resetReadLowId(this.fragment);
            PromotionBuyerListFragment.resetReadHighId(this.fragment);
            PromotionBuyerListFragment.getReadItems(this.fragment).clear();
        }
        // Runs on every success that passes the check above, whatever the refresh flag, so the
        // registered-user check is chained after the read call.
        this.fragment.checkRegisteredUser();
    }
}
