/*
 * Takes the boolean result of an API call and passes its success flag to the activity's
 * setNameEditable, so the server's answer sets whether the name can be edited.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.settings.ProfileSettingActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ProfileSettingSuccessListener extends SimpleOnApiResultListener {
    final ProfileSettingActivity profileActivity;

    /**
     * The two trailing arguments go to SimpleOnApiResultListener, and the profile activity is kept
     * for the callback.
     */
    public ProfileSettingSuccessListener(ProfileSettingActivity profileActivity, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        BooleanModelResponse response = (BooleanModelResponse) result;
        this.profileActivity.setNameEditable(response.result.success);
    }
}
