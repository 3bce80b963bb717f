/*
 * Passes the result of a seller push-setting request to the seller notification fragment so it can
 * show the returned settings; the base listener receives the activity and loading visualizer.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.settings.SellerNotificationFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.SellerPushSettingModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class SellerPushSettingResultListener extends SimpleOnApiResultListener {
    final SellerNotificationFragment fragment;

    public SellerPushSettingResultListener(SellerNotificationFragment sellerNotificationFragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = sellerNotificationFragment;
    }

    @Override
    public final void onSuccess(Object data) {
        // data must be a SellerPushSettingModelResponse or the cast throws ClassCastException;
        // when it is null nothing reaches the fragment, otherwise its result field is handed over.
        SellerPushSettingModelResponse sellerPushSettingModelResponse = (SellerPushSettingModelResponse) data;
        if (sellerPushSettingModelResponse != null) {
            this.fragment.handlerResponse(sellerPushSettingModelResponse.result);
        }
    }
}
