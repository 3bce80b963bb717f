/*
 * Completes new-user registration. On success, the returned id and name are stored for login, the
 * id goes to the logging library, push registration starts, and the activity finishes with
 * RESULT_OK. onFail only records the error; onFinally dismisses the progress and reports the
 * recorded error.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.account.NewRegisterActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.definition.exception.ApiResponseException;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.push.PushManager;
import com.linecorp.lineec.android.util.UIUtils;
import com.nhncorp.nelo2.android.NeloLog;

public final class NewRegisterResultListener extends SimpleOnApiResultListener {
    final NewRegisterActivity activity;
    private Exception error;
    
    public NewRegisterResultListener(NewRegisterActivity activity, Activity hostActivity, LoadingVisualizer lvis) {
        super(hostActivity, lvis);
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(Object result) {
        RegisteredUserModelResponse res = (RegisteredUserModelResponse) result;
        // A null response sets no result and leaves the activity open.
        if (res != null) {
            LoginFacade.setUserId(res.result.id);
            LoginFacade.setUserName(res.result.name);
            NeloLog.setUserID(String.valueOf(res.result.id));
            // PushRegisterCallback ignores both outcomes, so the activity finishes at once without
            // waiting for push registration.
            PushManager.getInstance().registerGcmThenRegisterPush(activity, new PushRegisterCallback(this));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
    
    @Override
    public final void onFail(Exception e) {
        error = e;
    }
    
    @Override
    public final void onFinally() {
        activity.dismissProgress();
        // Only an ApiResponseException gets a dialog, with its code appended in brackets. For
        // example, the message "Duplicate" with code 409 gives "Duplicate[409]". Other failures
        // only dismiss the progress.
        if (error != null && error instanceof ApiResponseException) {
            ApiResponseException re  = (ApiResponseException) error;
            int code = re.getCode();
            final String message = re.getMessage() + "[" + String.valueOf(code) + "]";
            UIUtils.showErrorDialog(activity, message, null, false);
        }
    }
}
