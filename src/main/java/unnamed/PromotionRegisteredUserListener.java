/*
 * Result listener for the registered-user check made by the promotion buyer list. After the base
 * CheckUserApiResultListener handling, it logs the promotion badge count from the response and
 * sends a broadcast through LecBroadcastManager with a fixed action.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionBuyerListFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;
import com.linecorp.lineec.android.framework.push.LecBroadcastManager;
import com.linecorp.lineec.android.util.LecLog;

public final class PromotionRegisteredUserListener extends CheckUserApiResultListener {
    final PromotionBuyerListFragment fragment;

    public PromotionRegisteredUserListener(PromotionBuyerListFragment promotionBuyerListFragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = promotionBuyerListFragment;
    }

    @Override
    public final void onSuccess(RegisteredUserModelResponse registeredUserModelResponse) {
        // The base handling runs first, so whatever it does with the response is done before the
        // broadcast goes out.
        super.onSuccess(registeredUserModelResponse);
        LecLog.d("--PromotionBuyerListFragment.checkRegisteredUser() : {0}", registeredUserModelResponse.result.badge.getPromotionCount());
        // The intent carries only an action and no extras, so the badge count is not sent with it.
        LecBroadcastManager.sendBroadcast(new Intent("com.linecorp.lineec.android.push"));
    }
}
