/*
 * Handles completion of a LINE login future. On success the access token is always saved through
 * LoginFacade and then passed to the optional OnManage callback. On failure only the cause is
 * passed on. Any other progress state is ignored.
 */
package unnamed;

import com.linecorp.lineec.android.framework.account.LineSdkManager;
import com.linecorp.lineec.android.framework.account.LineSdkManager$OnManage;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.login.LineLoginFutureListener;
import jp.elvivan.android.sdk.model.AccessToken;

public final class LoginFutureListener implements LineLoginFutureListener {
    final LineSdkManager manager;
    final LineSdkManager$OnManage callback;
    
    public LoginFutureListener(LineSdkManager sdkManager, LineSdkManager$OnManage onManage) {
        super();
        this.manager = sdkManager;
        this.callback = onManage;
    }
    
    public final void loginComplete(LineLoginFuture future) {
        switch(future.getProgress()) {
            case SUCCESS: {
                final AccessToken model = future.getAccessToken();
                // The token is saved before the callback check, so a login with a null callback
                // still stores the account info.
                LoginFacade.saveLineAccountInfo(model);
                if(this.callback != null) {
                    this.callback.onSuccess(model);
                    return;
                }
                break;
            }
            case FAILED: {
                final Throwable cause = future.getCause();
                // The callback may be null; in that case a failure is dropped without any report.
                if(this.callback != null) {
                    this.callback.onFail(cause);
                }   break;
            }
            default: {
                break;
            }
        }
    }
}
