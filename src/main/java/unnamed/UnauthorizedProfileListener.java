/*
 * Uses a LINE profile request to check that the session is still valid. On success it goes on to
 * request an access token. On failure, only a LineSdkApiException with server status 401 shows a
 * toast and logs out. Any other failure, and any other status, is ignored.
 */
package unnamed;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.widget.ToastEx;
import com.linecorp.lineec.android.framework.account.LineSdkManager;

import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.exception.LineSdkApiException;
import jp.elvivan.android.sdk.model.Profile;

public final class UnauthorizedProfileListener implements ApiRequestFutureListener<Profile> {
    final LineSdkManager manager;
    
    public UnauthorizedProfileListener(LineSdkManager sdkManager) {
        super();
        this.manager = sdkManager;
    }
    
    public final void requestComplete(ApiRequestFuture<Profile> future) {
        switch(future.getStatus()) {
            case SUCCESS: {
                // Passing null means no OnManage callback is attached to the token request.
                this.manager.requestAccessToken(null);
                break;
            }
            case FAILED: {
                final Throwable cause = future.getCause();
                // An unauthorized response means the session is gone: notify and log out
                if(cause instanceof LineSdkApiException
                        && ((LineSdkApiException)cause).serverError.statusCode == 401) {
                    ToastEx.show(ApplicationKeeper.getApplication().getString(R.string.unauthorized_profile_listener_request_complete));
                    // The logout is posted, not run inline, so it happens on the handler's thread
                    // after this callback returns.
                    ApplicationKeeper.getHandler().post(new UnauthorizedLogoutRunnable(this));
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
