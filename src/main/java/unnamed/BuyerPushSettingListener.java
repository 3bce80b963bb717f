/*
 * Receives the buyer push-setting API result and hands the setting payload to the notification
 * fragment for display; the activity and loading visualizer are passed to the base listener.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.settings.BuyerNotificationFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.user.UserPushSettingModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BuyerPushSettingListener extends SimpleOnApiResultListener {
    final BuyerNotificationFragment fragment;

    public BuyerPushSettingListener(BuyerNotificationFragment fragment, Activity activity,
            LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast assumes the request was made for a UserPushSettingModelResponse; a null
        // response is ignored, and only response.result, not the wrapper, reaches the fragment.
        UserPushSettingModelResponse response = (UserPushSettingModelResponse) data;
        if (response != null) {
            this.fragment.handlerResponse(response.result);
        }
    }
}
