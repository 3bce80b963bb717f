/*
 * Handles the reply to a profile save. A non-null response replaces the activity's user info,
 * copies it to StaticInfoHolder and LoginFacade, drops the pending upload and its temporary file,
 * and finishes the activity with RESULT_OK. onFinally hides the activity's progress indicator.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.linecorp.lineec.android.app.activity.settings.ProfileSettingActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;

public final class ProfileSettingSaveListener extends SimpleOnApiResultListener {
    final ProfileSettingActivity profileActivity;

    public ProfileSettingSaveListener(ProfileSettingActivity profileActivity, Activity activity, LoadingVisualizer loadingVisualizer) {
        super(activity, loadingVisualizer);
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        RegisteredUserModelResponse response = (RegisteredUserModelResponse) result;
        // A null response changes nothing here and leaves the activity open.
        if (response != null) {
            // The converted model is stored once and then shared by StaticInfoHolder and the
            // result Intent.
            this.profileActivity.myInfo = response.result.convertUserModel();
            StaticInfoHolder.setMyInfo(this.profileActivity.myInfo);
            LoginFacade.setUserId(response.result.id);
            LoginFacade.setUserName(response.result.name);
            // The upload model and temp file are cleared only after the server has accepted the
            // new profile.
            this.profileActivity.profileUploadModel = null;
            this.profileActivity.deleteTempFile();
            Intent data = new Intent();
            data.putExtra("user", (Parcelable) this.profileActivity.myInfo);
            // The caller receives the updated model under "user".
            this.profileActivity.setResult(Activity.RESULT_OK, data);
            this.profileActivity.finish();
        }
    }

    @Override
    public final void onFinally() {
        this.profileActivity.dismissProgress();
    }
}
