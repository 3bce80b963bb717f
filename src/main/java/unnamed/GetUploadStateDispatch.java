/*
 * Queued command that fetches the current upload state from the bound service, stores it in a
 * shared map, and then releases a latch. A thread that waits on the latch can read the map once
 * the count reaches zero.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadState;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class GetUploadStateDispatch implements UploadLocalProvider.UploadServiceConnection.DispatchListener {
    final CountDownLatch latch;
    final UploadLocalProvider provider;
    final Map results;

    public GetUploadStateDispatch(final UploadLocalProvider provider, final Map results, final CountDownLatch latch) {
        this.provider = provider;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public final void dispatch(final IUploadService uploadService) {
        UploadLocalProvider.log.debug("UploadLocalProvider.uploadExSync.dispatch.upload()");
        try {
            final UploadState uploadState = uploadService.getUploadState();
            // The state is stored under the key "UploadState" and may be null if the service
            // returns null. If the call fails, no entry is written.
            this.results.put("UploadState", uploadState);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
        finally {
            // Counting down in finally releases the waiting thread even when the remote call
            // throws, so it never blocks forever on a failed fetch.
            this.latch.countDown();
        }
    }
}
