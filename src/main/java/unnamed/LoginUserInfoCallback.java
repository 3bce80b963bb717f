package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.account.LoginActivity;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.definition.listener.CheckUserApiResultListener;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;

/**
 * USER_INFO right after login: a registered user is stored and the login screen closes; an
 * unregistered one is sent to the registration screen (request 8043) by the parent listener.
 */
public final class LoginUserInfoCallback extends CheckUserApiResultListener {
    final LoginActivity loginActivity;

    public LoginUserInfoCallback(LoginActivity loginActivity, Activity activity, LoadingVisualizer visualizer) {
        super(activity, visualizer);
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onSuccess(RegisteredUserModelResponse model) {
        super.onSuccess(model);
        if (model != null) {
            this.loginActivity.setResult(Activity.RESULT_OK);
            this.loginActivity.finish();
        }
    }
}
