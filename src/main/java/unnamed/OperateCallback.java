/*
 * Resumes an API operation once its access-token step finishes. On success it calls operate with
 * the saved param and listener and the flag true. On failure it reports the error captured at
 * construction and discards the throwable.
 */
package unnamed;

import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.framework.account.LineSdkManager$OnManage;

public final class OperateCallback implements LineSdkManager$OnManage {
    final ApiAccess access;
    final ApiParam param;
    final DataProvider.OnResultListener listener;
    final Exception error;

    public OperateCallback(ApiAccess access, ApiParam param, DataProvider.OnResultListener listener, Exception error) {
        this.access = access;
        this.param = param;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void onFail(Throwable throwable) {
       // Same closing sequence as a rejected task: fail, then finally, then the running flag is
       // cleared.
       this.access.postOnFail(this.listener, this.error, this.param);
       this.access.postOnFinally(this.listener, this.param);
       this.access.setRunning(false);
    }

    @Override
    public final void onSuccess(Object accessToken) {
        this.access.operate(this.param, this.listener, true);
    }

}
