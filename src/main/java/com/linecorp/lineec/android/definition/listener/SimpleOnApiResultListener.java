/*
 * Adds Activity-bound defaults to OnApiResultListener. The constructor maps the login,
 * missing-user, whitelist, token-expiry, unverified and blocked error types to runnables, and the
 * error hooks show a dialog or toast unless the Activity reports that it was destroyed. Subclass
 * constructors run after these registrations, so their own addCommand calls override these
 * defaults.
 */
package com.linecorp.lineec.android.definition.listener;

import android.app.Activity;

import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.util.UIUtils;

import unnamed.LoginActivityStarter;
import unnamed.LogoutAndLoginRunnable;
import unnamed.ErrorDialogRunnable;
import unnamed.ApiErrorHandler;

public abstract class SimpleOnApiResultListener<T> extends OnApiResultListener<T> {
    private final Runnable loginRequiredCommand;
    private final Runnable midNotFoundCommand;
    private final Runnable unverifiedAccountCommand;
    private final Runnable blockedUserCommand;

    public Activity activity;

    public SimpleOnApiResultListener(Activity activity) {
        this(activity, null);
    }

    public SimpleOnApiResultListener(Activity activity, LoadingVisualizer visualizer) {
        super(visualizer);

        this.activity = activity;

        this.loginRequiredCommand = new LoginActivityStarter(this);
        this.midNotFoundCommand = new LogoutAndLoginRunnable(this);
        this.unverifiedAccountCommand = new ErrorDialogRunnable(this);
        this.blockedUserCommand = new ApiErrorHandler(this);

        this.addCommand(ErrorType.USER_NOT_LOGIN, loginRequiredCommand);
        this.addCommand(ErrorType.USER_MID_NOT_FOUND, midNotFoundCommand);
        // Three error types share this one runnable instance.
        this.addCommand(ErrorType.USER_NOT_IN_WHITE_LIST, midNotFoundCommand);
        this.addCommand(ErrorType.USER_ACCESS_TOKEN_EXPIRED, midNotFoundCommand);
        this.addCommand(ErrorType.USER_UNVERIFIED_ACCOUNTS, unverifiedAccountCommand);
        this.addCommand(ErrorType.USER_BLOCKED_FROM_USER_ID, blockedUserCommand);
        this.addCommand(ErrorType.USER_BLOCKED_FROM_SNO, blockedUserCommand);
    }

    @Override
    public void onSuccess(T result) {

    }

    @Override
    protected void onServerError(Exception exception, ServerError error) {
        super.onServerError(exception, error);

        // Skips the UI when the activity is already destroyed; by this point onFail has already
        // run the command for the error, if there is one.
        if (isActivityDestroyed(activity)) {
            return;
        }

        // The generic dialog appears only for codes with no registered runnable, so a handled
        // error is not reported twice. An UNKNOWN code gets the dialog unless a runnable is
        // registered for UNKNOWN.
        if (!hasCommand(ErrorType.get(error.errorCode))) {
            UIUtils.showConfirmAlertDialog(
                    activity,
                    ExceptionHelper.getMessage(activity, exception));
        }
    }

    @Override
    protected void onNetworkError(Exception exception) {
        super.onNetworkError(exception);

        if (isActivityDestroyed(activity)) {
            return;
        }

        // Network errors use a toast rather than a blocking dialog.
        ToastEx.show(ExceptionHelper.getMessage(activity, exception));
    }

    @Override
    protected void onUnknownError(Exception exception) {
        super.onUnknownError(exception);

        if (isActivityDestroyed(activity)) {
            return;
        }

        ToastEx.show(ExceptionHelper.getMessage(activity, exception));
    }

    protected boolean isActivityDestroyed(Activity activity) {
        // Only a BaseFragmentActivity can report itself destroyed; a null or any other activity
        // yields false, and the UI is still shown.
        return activity != null && activity instanceof BaseFragmentActivity && ((BaseFragmentActivity) activity).isActivityDestroyed();
    }
}
