/*
 * Passes the result of a LINE profile request to an OnManage callback. A non-null profile goes to
 * onSuccess, a failure cause goes to onFail, and other statuses are ignored.
 */
package unnamed;

import com.linecorp.lineec.android.framework.account.LineSdkManager;
import com.linecorp.lineec.android.framework.account.LineSdkManager$OnManage;

import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.model.Profile;

public final class ProfileFutureListener implements ApiRequestFutureListener<Profile> {
    final LineSdkManager manager;
    final LineSdkManager$OnManage callback;
    
    /**
     * Precondition: onManage must be non-null, because both outcome branches call it without a
     * check.
     */
    public ProfileFutureListener(LineSdkManager sdkManager, LineSdkManager$OnManage onManage) {
        super();
        this.manager = sdkManager;
        this.callback = onManage;
    }
  
    public final void requestComplete(ApiRequestFuture<Profile> future) {
        switch(future.getStatus()) {
            case SUCCESS: {
                final Profile model = future.getResponseObject();
                // A successful request with no profile body reports nothing, not onSuccess and not
                // onFail.
                if(model != null) {
                    this.callback.onSuccess(model);
                }
                break;
            }
            case FAILED: {
                this.callback.onFail(future.getCause());
                break;
            }
            default: {
                break;
            }
        }
    }
}
