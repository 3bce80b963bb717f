/*
 * Calls requestAccessToken on the held ApiAccess once the access-token step succeeds, reusing the
 * param, listener and error saved at construction. On failure it reports the saved error rather
 * than the thrown one.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.framework.account.LineSdkManager$OnManage;

public final class AccessTokenCallback implements LineSdkManager$OnManage {
    final ApiAccess access;
    final ApiParam param;
    final DataProvider.OnResultListener listener;
    final Exception error;

    public AccessTokenCallback(ApiAccess access, ApiParam param, DataProvider.OnResultListener listener, Exception error) {
        this.access = access;
        this.param = param;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void onFail(Throwable throwable) {
        // The incoming throwable is ignored, so the listener gets the error captured at
        // construction. The order is fail, then finally, then the running flag is cleared.
        this.access.postOnFail(this.listener, this.error, this.param);
        this.access.postOnFinally(this.listener, this.param);
        this.access.setRunning(false);
    }

    @Override
    public final void onSuccess(Object accessToken) {
        this.access.requestAccessToken(this.param, this.listener, this.error);
    }

}
