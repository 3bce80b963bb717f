/*
 * Carries a retry index and a force flag to the upload service's retry call once the binder is
 * handed over, and logs the index first.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class RetryDispatcher implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final UploadLocalProvider provider;
    /**
     * Both values are fixed at construction. The proxy sends the flag as an int, 1 for true and 0
     * for false.
     */
    final int retryIndex;
    final boolean forceRetry;
    public RetryDispatcher(UploadLocalProvider provider, int retryIndex, boolean forceRetry) {
        this.provider = provider;
        this.retryIndex = retryIndex;
        this.forceRetry = forceRetry;
    }

    @Override
    public void dispatch(IUploadService binder) {
        UploadLocalProvider.log.debug(String.format("UploadLocalProvider.dispatch.retry(%d)", this.retryIndex));

        try {
            binder.retry(this.retryIndex, this.forceRetry);
        } catch (RemoteException e) {
            // A failed retry call is printed and swallowed.
            e.printStackTrace();
        }
    }
}
