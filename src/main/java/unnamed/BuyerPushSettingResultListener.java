/*
 * Receives the result of a push-setting API call and, on success, hands the response's result
 * field to the fragment's handlerResponse. Loading display and error handling stay with the
 * SimpleOnApiResultListener base, which is given the activity and loading visualizer.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.fragment.settings.BuyerNotificationFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.user.UserPushSettingModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class BuyerPushSettingResultListener extends SimpleOnApiResultListener {
    final BuyerNotificationFragment fragment;

    public BuyerPushSettingResultListener(BuyerNotificationFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object objUserPushSettingResponse) {
        UserPushSettingModelResponse userPushSetting = (UserPushSettingModelResponse) objUserPushSettingResponse;
        // A null response is ignored, so the fragment is not called at all.
        if (userPushSetting != null) {
            this.fragment.handlerResponse(userPushSetting.result);
        }
    }
}
