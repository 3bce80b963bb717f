/*
 * Delivers a seller push-setting API response to the seller notification fragment; the activity
 * and loading visualizer are handed to the base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.settings.SellerNotificationFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.shop.SellerPushSettingModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class SellerPushSettingResponseListener extends SimpleOnApiResultListener {
    final SellerNotificationFragment fragment;

    public SellerPushSettingResponseListener(SellerNotificationFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast expects a SellerPushSettingModelResponse; a null response is skipped, otherwise
        // only response.result is passed on, so handlerResponse gets the setting model, not the
        // wrapper.
        SellerPushSettingModelResponse response = (SellerPushSettingModelResponse) data;
        if (response != null) {
            this.fragment.handlerResponse(response.result);
        }
    }
}
