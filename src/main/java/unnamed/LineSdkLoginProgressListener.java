/*
 * Reacts to progress updates from a LineLoginFuture. On SUCCESS it always saves the access token
 * through LoginFacade. On SUCCESS, FAILED or CANCELED, and only when an OnLogin callback was
 * given, it posts a matching runnable to LineSdkManager's main handler, so the callback runs
 * through that handler rather than inline in this method. Any other progress value is ignored.
 */
package unnamed;

import com.linecorp.lineec.android.framework.account.LineSdkManager;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.login.LineLoginFutureProgressListener;

public final class LineSdkLoginProgressListener implements LineLoginFutureProgressListener {
    final LineSdkManager.OnLogin loginCallback;
    final LineSdkManager manager;

    public LineSdkLoginProgressListener(LineSdkManager lineSdkManager, LineSdkManager.OnLogin onLogin) {
        this.manager = lineSdkManager;
        this.loginCallback = onLogin;
    }

    @Override
    public final void onUpdateProgress(LineLoginFuture lineLoginFuture) {
        switch (lineLoginFuture.getProgress()) {
            case SUCCESS:
                LoginFacade.saveLineAccountInfo(lineLoginFuture.getAccessToken());
                // A null callback is allowed: the token above is still saved, and only the
                // notification is skipped.
                if (this.loginCallback != null) {
                    LineSdkManager.getMainHandler().post(new LoginSuccessRunnable(this));
                    return;
                }
                return;
            case FAILED:
                // The cause is read before posting and handed to LoginFailedRunnable, so the
                // failure reason travels with the posted task.
                Throwable cause = lineLoginFuture.getCause();
                if (this.loginCallback != null) {
                    LineSdkManager.getMainHandler().post(new LoginFailedRunnable(this, cause));
                    return;
                }
                return;
            case CANCELED:
                if (this.loginCallback != null) {
                    LineSdkManager.getMainHandler().post(new LoginCancelRunnable(this));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
